// Stand-in for the game engine: delay modifier. Draws nothing.
package org.anddev.andengine.c.a;

public class m extends d {
    public m(float delay) {
        super(delay, null);
    }

    /** A delay of 0.5 s whose listener hears its start and finish. */
    public m(g listener) {
        super(0.5f, listener);
    }
}
