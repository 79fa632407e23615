// Stand-in for the game engine: sprite sized by its texture region. Draws nothing.
package org.anddev.andengine.c.f;

public class a extends org.anddev.andengine.c.c.b {
    private final org.anddev.andengine.opengl.a.e.c region;

    public a(float x, float y, org.anddev.andengine.opengl.a.e.c region) {
        super(x, y, region.b(), region.c());
        this.region = region;
    }

    public org.anddev.andengine.opengl.a.e.c getRegion() {
        return region;
    }

    /** Sets the rotation centre x. */
    public void c(int x) {
        rcx = x;
    }

    /** Sets the rotation centre y. */
    public void d(float y) {
        rcy = y;
    }

    /** Sets the source blend function (a GL constant); nothing is drawn. */
    public void d(int blend) {
    }

    /** Whether this sprite's rotated rectangle overlaps the other's. */
    public boolean a(org.anddev.andengine.c.c.b other) {
        final float[] mine = corners();
        final float[] theirs = other.corners();
        return !separated(mine, theirs) && !separated(theirs, mine);
    }

    /** True if an edge normal of quad p separates the two quads. */
    private static boolean separated(float[] p, float[] q) {
        for (int i = 0; i < 8; i += 2) {
            final float nx = p[(i + 3) % 8] - p[i + 1];
            final float ny = p[i] - p[(i + 2) % 8];
            float pMin = Float.MAX_VALUE, pMax = -Float.MAX_VALUE, qMin = Float.MAX_VALUE, qMax = -Float.MAX_VALUE;
            for (int j = 0; j < 8; j += 2) {
                final float pd = p[j] * nx + p[j + 1] * ny;
                final float qd = q[j] * nx + q[j + 1] * ny;
                pMin = Math.min(pMin, pd);
                pMax = Math.max(pMax, pd);
                qMin = Math.min(qMin, qd);
                qMax = Math.max(qMax, qd);
            }
            if (pMax < qMin || qMax < pMin) {
                return true;
            }
        }
        return false;
    }
}
