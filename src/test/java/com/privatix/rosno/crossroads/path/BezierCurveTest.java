/*
 * Checks BezierCurve's lengths: straight pieces count by their Euclidean length, and a quadratic
 * piece by its arc length.
 */
package com.privatix.rosno.crossroads.path;

import static org.junit.Assert.*;

import org.junit.Test;

public class BezierCurveTest {
    @Test
    public void straightSegmentsAddUpAndLengthFollowsNewPoints() {
        // The 3-4-5 step gives 5; adding (3, 10) adds a straight piece of 6, making 11.
        BezierCurve c = new BezierCurve(3).addPoint(0, 0).addPoint(3, 4);
        assertEquals(5f, c.computeLength(), 1e-4f);
        c.addPoint(3, 10);
        assertEquals(11f, c.computeLength(), 1e-4f);
        assertTrue(c.isStraight(1));
    }

    @Test
    public void curvedSegmentHasItsArcLength() {
        BezierCurve c = new BezierCurve(2).addPoint(2, 1).addSegment(12, 11, 5, 9);
        assertFalse(c.isStraight(0));
        // numeric arc length of the quadratic (2,1) -> ctrl (5,9) -> (12,11)
        assertEquals(14.7138f, c.segmentLength(0), 1e-3f);
        assertEquals(14.7138f, c.computeLength(), 1e-3f);
    }
}
