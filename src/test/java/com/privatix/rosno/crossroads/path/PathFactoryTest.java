/*
 * Pins PathFactory's numbers around the centre (400, 240): where a route's endpoint lies off
 * screen, and which points and control points its path gets, for a car or a tram, on junctions
 * with and without rails and with corner roads. Mirrored routes are checked by sums of 800 and
 * 480, so any change to lane offsets must keep opposite entries symmetric about the centre.
 */
package com.privatix.rosno.crossroads.path;

import static org.junit.Assert.*;

import com.privatix.rosno.crossroads.data.VehicleInfo;
import com.privatix.rosno.crossroads.model.Car;
import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.Tram;
import org.anddev.andengine.opengl.a.e.c;
import org.junit.Test;

/** The junction is centred on (400, 240); position 2 is at the top; traffic keeps right. */
public class PathFactoryTest {
    private static final VehicleInfo V = new VehicleInfo();
    private static final float E = 1e-3f;

    /**
     * getEndpoints is called only after setSprite, with the same sprite arguments for every route;
     * the expected points sit 20 beyond the edges (-20, 820).
     */
    private static float[] endpoint(Junction j, Route r) {
        r.setSprite(new c(20, 40));
        return PathFactory.getEndpoints(j, r);
    }

    @Test
    public void endpointsStartOffScreenInTheRightLane() {
        Junction narrow = new Junction(0, 12345678, 0);
        // A car from the north keeps right, so it runs 29 left of the centre x on a plain junction
        // and 48 left where rails run; the tram runs on the axis at 400, and a car from the east
        // runs 29 above the centre y, at 211.
        assertArrayEquals(new float[] {371, -20}, endpoint(narrow, new Car(2, 6, V)), E);
        assertArrayEquals(new float[] {820, 211}, endpoint(narrow, new Car(4, 8, V)), E);
        Junction wide = new Junction(0, 2468, 2468);
        assertArrayEquals(new float[] {352, -20}, endpoint(wide, new Car(2, 6, V)), E);
        assertArrayEquals(new float[] {400, -20}, endpoint(wide, new Tram(2, 6, V)), E);
        // opposite entries mirror each other through the centre
        for (int in = 1; in <= 4; in++) {
            float[] p = endpoint(narrow, new Car(in, in + 1, V));
            float[] q = endpoint(narrow, new Car(in + 4, in + 3, V));
            assertEquals(800, p[0] + q[0], E);
            assertEquals(480, p[1] + q[1], E);
        }
    }

    @Test
    public void straightOnIsOneLineThroughTheJunction() {
        // Going straight on needs no bend: two points, from y 125 to 755 in the car's lane, and
        // from 110 to 770 for the tram.
        BezierCurve car = PathFactory.buildPath(new Junction(0, 2468, 0), new Car(2, 6, V));
        assertEquals(2, car.pointCount());
        assertArrayEquals(new float[] {371, 371}, car.getXs(), E);
        assertArrayEquals(new float[] {125, 755}, car.getYs(), E);
        Junction wide = new Junction(0, 2468, 2468);
        assertArrayEquals(new float[] {352, 352}, PathFactory.buildPath(wide, new Car(2, 6, V)).getXs(), E);
        BezierCurve tram = PathFactory.buildPath(wide, new Tram(2, 6, V));
        assertArrayEquals(new float[] {400, 400}, tram.getXs(), E);
        assertArrayEquals(new float[] {110, 770}, tram.getYs(), E);
    }

    @Test
    public void turnBendsAroundWhereTheLanesMeet() {
        // Entering at 2 and leaving at 8 is a right turn. The path is a short straight to y 140,
        // then a quadratic bend to (300, 211) pulled towards the corner (371, 211) where the two
        // lanes cross, then a straight off the left edge to -115. The bend's control point is read
        // at the index of its end point.
        BezierCurve p = PathFactory.buildPath(new Junction(0, 2468, 0), new Car(2, 8, V));
        assertEquals(4, p.pointCount());
        assertTrue(p.isStraight(0) && !p.isStraight(1) && p.isStraight(2));
        assertArrayEquals(new float[] {371, 371, 300, -115}, p.getXs(), E);
        assertArrayEquals(new float[] {125, 140, 211, 211}, p.getYs(), E);
        assertEquals(371, p.getCtrlXs()[2], E);
        assertEquals(211, p.getCtrlYs()[2], E);
    }

    @Test
    public void lanesStepBackBesideCornerRoadsOnEverySide() {
        Junction all = new Junction(0, 12345678, 0);
        // With roads on all eight positions the car starts 85.5 further back, at y 39.5, and the
        // loop checks that every pair of opposite entries still mirrors through the centre.
        assertEquals(125 - 85.5f, PathFactory.buildPath(all, new Car(2, 6, V)).getYs()[0], E);
        for (int in = 1; in <= 4; in++) {
            BezierCurve p = PathFactory.buildPath(all, new Car(in, in + 4, V));
            BezierCurve q = PathFactory.buildPath(all, new Car(in + 4, in, V));
            assertEquals(800, p.getXs()[0] + q.getXs()[0], E);
            assertEquals(480, p.getYs()[0] + q.getYs()[0], E);
        }
    }
}
