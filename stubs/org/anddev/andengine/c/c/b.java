// Stand-in for the game engine: shape (an entity with a size and a vertex buffer), a touch area. Draws nothing.
package org.anddev.andengine.c.c;

import org.anddev.andengine.c.b.a_2;
import org.anddev.andengine.c.d_2;
import org.anddev.andengine.opengl.b.Buffer;

public abstract class b extends d_2 implements a_2 {
    private final Buffer buffer = new Buffer();

    /** The rotation centre starts at the middle. */
    protected b(float x, float y, float width, float height) {
        super(x, y);
        setSize(width, height);
        f(width / 2, height / 2);
    }

    public Buffer k() {
        return buffer;
    }

    public float a() {
        return w;
    }

    public float b() {
        return h;
    }

    public float J() {
        return w;
    }

    public float K() {
        return h;
    }

    /** Touch handler; the base one takes nothing. */
    @Override
    public boolean a(org.anddev.andengine.f.a.a_2 event) {
        return false;
    }
}
