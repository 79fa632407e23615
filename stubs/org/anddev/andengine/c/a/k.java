// Stand-in for the game engine: modifier that repeats another forever. Draws nothing.
package org.anddev.andengine.c.a;

import org.anddev.andengine.c.d_2;

public class k extends d {
    private final o inner;

    public k(o inner) {
        super(Float.POSITIVE_INFINITY, null);
        this.inner = inner;
    }

    @Override
    public float a(float secs, Object entity) {
        if (!started) {
            started = true;
            c((d_2) entity);
        }
        float used = 0;
        while (used < secs) {
            final float step = inner.a(secs - used, entity);
            used += step;
            if (!inner.d()) {
                break;
            }
            inner.b();
            if (step <= 0) {
                break;
            }
        }
        return secs;
    }

    @Override
    public void b() {
        super.b();
        inner.b();
    }
}
