// Stand-in for the game engine: sprite with two tiles (button states). Draws nothing.
package org.anddev.andengine.c.f;

public class c extends a {
    private int tile;

    public c(float x, float y, org.anddev.andengine.opengl.a.e.b region) {
        super(x, y, region);
    }

    /** Sets the current tile index. */
    public void a(int index) {
        tile = index;
    }

    public int getTile() {
        return tile;
    }
}
