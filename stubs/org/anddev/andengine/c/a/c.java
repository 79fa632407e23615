// Stand-in for the game engine: move modifier, through the entity's overridable c(x, y). Draws nothing.
package org.anddev.andengine.c.a;

import org.anddev.andengine.a.a.a.Ease;
import org.anddev.andengine.c.d_2;

public class c extends d {
    private final float x0;
    private final float x1;
    private final float y0;
    private final float y1;
    private final Ease ease;

    public c(float t, float fromX, float toX, float fromY, float toY, g listener, Ease ease) {
        super(t, listener);
        x0 = fromX;
        x1 = toX;
        y0 = fromY;
        y1 = toY;
        this.ease = ease;
    }

    /** Single-axis move: y from fromY down to the camera's bottom edge (480), linear, x kept. */
    public c(float t, float fromY, g listener) {
        this(t, Float.NaN, Float.NaN, fromY, org.anddev.andengine.d.b.a_2.HEIGHT, listener,
                org.anddev.andengine.a.a.a.d.a());
    }

    @Override
    void step(d_2 entity, float p) {
        final float q = ease.a(p);
        final float x = Float.isNaN(x0) ? entity.b_() : x0 + (x1 - x0) * q;
        entity.c(x, y0 + (y1 - y0) * q);
    }
}
