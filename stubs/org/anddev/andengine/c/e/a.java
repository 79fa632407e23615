// Stand-in for the game engine: solid rectangle at x 0. Draws nothing.
package org.anddev.andengine.c.e;

import org.anddev.andengine.c.d_2;

public class a extends org.anddev.andengine.c.c.b {
    /** A rectangle at (0, y) of the given size. */
    public a(float y, float width, float height) {
        super(0, y, width, height);
    }

    public float y() {
        return l;
    }

    public float z() {
        return w;
    }

    public float A() {
        return h;
    }

    /** Full-screen dim preset: black at alpha 0.5. */
    public void B() {
        a(0, 0, 0);
        c(0.5f);
    }

    /** Stops what runs on it: clears the modifiers of this rectangle and of its children. */
    public void e() {
        G();
        for (d_2 child : children) {
            child.G();
            if (child instanceof a) {
                ((a) child).e();
            }
        }
    }
}
