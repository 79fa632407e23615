// Stand-in for the game engine: length modifier for a bar. Draws nothing.
package org.anddev.andengine.c.a;

import org.anddev.andengine.c.d_2;

public class h extends d {
    private final float y;
    private final float width;
    private final float height;

    /** The bar starts at y with this width; its height shrinks from height to 0 over t seconds. */
    public h(float t, float y, float width, float height) {
        super(t, null);
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    void begin(d_2 entity) {
        entity.c(entity.b_(), y);
    }

    @Override
    void step(d_2 entity, float p) {
        entity.setSize(width, height * (1 - p));
    }
}
