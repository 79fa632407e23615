// Stand-in for the game engine: region of two tiles; its size is one tile's. Draws nothing.
package org.anddev.andengine.opengl.a.e;

public class b extends c {
    public b(int tileWidth, int height) {
        super(tileWidth, height);
    }
}
