// Stand-in for the game engine: the regions do not fit in the atlas. Draws nothing.
package org.anddev.andengine.opengl.a.b.b.a;

public class b extends Exception {
    private static final long serialVersionUID = 1L;

    public b(String message) {
        super(message);
    }
}
