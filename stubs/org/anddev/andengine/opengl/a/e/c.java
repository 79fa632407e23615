// Stand-in for the game engine: texture region. Draws nothing.
package org.anddev.andengine.opengl.a.e;

import org.anddev.andengine.opengl.b.Buffer;

public class c {
    private final int width;
    private final int height;
    private final Buffer buffer = new Buffer();
    /** The image file it was made from. */
    public String name;

    public c(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float b() {
        return width;
    }

    public float c() {
        return height;
    }

    /** Texture-coordinate buffer. */
    public Buffer g() {
        return buffer;
    }
}
