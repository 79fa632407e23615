// Stand-in for the game engine: math helpers. Draws nothing.
package org.anddev.andengine.a;

public final class f {
    private f() {
    }

    /** Rotates the (x, y) pairs of pts in place by angle degrees about (cx, cy), clockwise on screen (y down). */
    public static void a(float[] pts, float angle, float cx, float cy) {
        final double rad = Math.toRadians(angle);
        final float cos = (float) Math.cos(rad);
        final float sin = (float) Math.sin(rad);
        for (int i = 0; i + 1 < pts.length; i += 2) {
            final float dx = pts[i] - cx;
            final float dy = pts[i + 1] - cy;
            pts[i] = cx + dx * cos - dy * sin;
            pts[i + 1] = cy + dx * sin + dy * cos;
        }
    }

    /** atan2(y, x) in radians. */
    public static float a(float y, float x) {
        return (float) Math.atan2(y, x);
    }

    /** Radians to degrees. */
    public static float a(float radians) {
        return (float) Math.toDegrees(radians);
    }
}
