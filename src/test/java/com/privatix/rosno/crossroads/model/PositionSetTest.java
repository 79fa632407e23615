/*
 * Checks PositionSet's static turn and opposite helpers, its transforms, restrictTo and
 * randomPosition, on sets written as digit numbers such as 1248 for positions 1, 2, 4 and 8.
 */
package com.privatix.rosno.crossroads.model;

import static org.junit.Assert.*;

import org.junit.Test;

/** Positions run clockwise: 2 north, 4 east, 6 south, 8 west. */
public class PositionSetTest {
    /**
     * Unwraps a set to its array, so assertArrayEquals can compare the members in ascending order.
     */
    private static int[] of(PositionSet s) { return s.positionsArray(); }

    @Test
    public void turnsSeenFromTheEntry() {
        // Coming in from the north the car drives south, so east (4) lies on its left and west (8)
        // on its right; giving the entry again as the exit yields null.
        assertEquals(Turn.LEFT, PositionSet.directionOf(2, 4));
        assertEquals(Turn.RIGHT, PositionSet.directionOf(2, 8));
        assertEquals(Turn.STRAIGHT, PositionSet.directionOf(2, 6));
        assertNull(PositionSet.directionOf(2, 2));
        // entries after their opposite: the sides swap in the arithmetic
        assertEquals(Turn.LEFT, PositionSet.directionOf(6, 8));
        assertEquals(Turn.RIGHT, PositionSet.directionOf(6, 4));
        // Position 1 comes right after 8 going clockwise, so the count must wrap past 8 to land on
        // the left of a western entry.
        assertEquals(Turn.LEFT, PositionSet.directionOf(8, 1));
    }

    @Test
    public void oppositeIsHalfWayRound() {
        assertEquals(5, PositionSet.oppositePosition(1));
        assertEquals(8, PositionSet.oppositePosition(4));
        assertEquals(1, PositionSet.oppositePosition(5));
        assertEquals(4, PositionSet.oppositePosition(8));
    }

    @Test
    public void transformsMoveEveryPosition() {
        PositionSet s = new PositionSet(1248);
        // Mirroring left to right sends 1 to 3 and swaps 4 and 8, so {1, 2, 4, 8} becomes {2, 3,
        // 4, 8}; mirroring top to bottom sends 1 to 7 and 2 to 6.
        assertArrayEquals(new int[] {2, 3, 4, 8}, of(s.transform(Transformation.FLIP_HORIZONTAL)));
        assertArrayEquals(new int[] {4, 6, 7, 8}, of(s.transform(Transformation.FLIP_VERTICAL)));
        // A quarter turn clockwise adds two positions and wraps, so 7 goes to 1 and 8 goes to 2.
        assertArrayEquals(new int[] {1, 2}, of(new PositionSet(78).transform(Transformation.ROTATE_RIGHT)));
        PositionSet r = s;
        for (int i = 0; i < 4; i++) {
            r = r.transform(Transformation.ROTATE_RIGHT);
        }
        assertArrayEquals(of(s), of(r));
        // the reserved 9 is not carried over
        assertArrayEquals(new int[] {3}, of(new PositionSet(19).transform(Transformation.ROTATE_RIGHT)));
    }

    @Test
    public void restrictToKeepsTheTurnsSideOnly() {
        PositionSet all = new PositionSet(12345678);
        // LEFT keeps the three positions clockwise after the entry and RIGHT the three
        // counter-clockwise: from 1 that is 2, 3, 4 and 8, 7, 6, and from 7 the left side wraps to
        // 8, 1, 2.
        assertArrayEquals(new int[] {2, 3, 4}, of(all.restrictTo(1, Turn.LEFT)));
        assertArrayEquals(new int[] {6, 7, 8}, of(all.restrictTo(1, Turn.RIGHT)));
        assertArrayEquals(new int[] {5}, of(all.restrictTo(1, Turn.STRAIGHT)));
        assertArrayEquals(new int[] {1, 2, 8}, of(all.restrictTo(7, Turn.LEFT)));
        assertArrayEquals(new int[] {}, of(new PositionSet(248).restrictTo(2, Turn.STRAIGHT)));
        assertThrows(NullPointerException.class, () -> all.restrictTo(1, null));
    }

    @Test
    public void randomPositionComesFromTheSet() {
        assertEquals(5, new PositionSet(5).randomPosition());
        assertThrows(IllegalArgumentException.class, () -> new PositionSet(0).randomPosition());
    }
}
