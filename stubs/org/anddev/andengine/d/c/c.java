// Stand-in for the game engine: engine options. Draws nothing.
package org.anddev.andengine.d.c;

public class c {
    private final Flags flags = new Flags();

    public c(a_2 orientation, org.anddev.andengine.d.c.a.c policy, org.anddev.andengine.d.b.a_2 camera) {
    }

    public Flags b() {
        return flags;
    }

    /** A group of option switches; none changes what the stand-in does. */
    public static final class Flags {
        public void b() {
        }
    }
}
