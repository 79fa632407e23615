// Stand-in for the game engine: quadratic Bezier move modifier, through the entity's c(x, y). Draws nothing.
package org.anddev.andengine.c.a;

import org.anddev.andengine.a.a.a.Ease;
import org.anddev.andengine.c.d_2;

public class a extends d {
    private final float[] pts;
    private final Ease ease;

    /** From (x0, y0) to (x1, y1), pulled towards the control point (cx, cy). */
    public a(float t, float x0, float y0, float cx, float cy, float x1, float y1, Ease ease) {
        super(t, null);
        pts = new float[] {x0, y0, cx, cy, x1, y1};
        this.ease = ease;
    }

    @Override
    void step(d_2 entity, float p) {
        final float u = ease.a(p);
        final float w0 = (1 - u) * (1 - u);
        final float w1 = 2 * (1 - u) * u;
        final float w2 = u * u;
        entity.c(w0 * pts[0] + w1 * pts[2] + w2 * pts[4], w0 * pts[1] + w1 * pts[3] + w2 * pts[5]);
    }
}
