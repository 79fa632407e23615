// Stand-in for the game engine: crash-effect spin, one clockwise turn in 1 s. Draws nothing.
package org.anddev.andengine.c.a;

import org.anddev.andengine.c.d_2;

public class i extends d {
    public i() {
        super(1f, null);
    }

    @Override
    void step(d_2 entity, float p) {
        entity.b(360f * p % 360f);
    }
}
