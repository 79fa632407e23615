// Stand-in for the game engine: eased alpha modifier (crash effect), 1 s. Draws nothing.
package org.anddev.andengine.c.a;

import org.anddev.andengine.a.a.a.Ease;
import org.anddev.andengine.c.d_2;

public class p extends d {
    private final Ease ease;
    private final boolean fadeIn;

    /** Mode 0 fades in (alpha 0 to 1), any other mode fades out. */
    public p(Ease ease, byte mode) {
        super(1f, null);
        this.ease = ease;
        fadeIn = mode == 0;
    }

    @Override
    void step(d_2 entity, float t) {
        final float q = ease.a(t);
        entity.c(fadeIn ? q : 1 - q);
    }
}
