// Stand-in for the game engine: buffer manager; marks released buffers. Draws nothing.
package org.anddev.andengine.opengl.b;

public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }

    /** Releases a buffer. */
    public void b(Buffer buffer) {
        if (buffer != null) {
            buffer.released = true;
        }
    }
}
