// Stand-in for the game engine: a GPU buffer handle. Draws nothing.
package org.anddev.andengine.opengl.b;

public final class Buffer {
    boolean released;

    public boolean isReleased() {
        return released;
    }
}
