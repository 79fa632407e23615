// Stand-in for the game engine: texture of a given size; counts the area of its regions. Draws nothing.
package org.anddev.andengine.opengl.a.b.a;

import org.anddev.andengine.opengl.a.b_2;
import org.anddev.andengine.opengl.a.f;

public class c implements f {
    final int width;
    final int height;
    /** Pixels taken by the regions made on it. */
    int used;

    public c(int width, int height, b_2 options) {
        this.width = width;
        this.height = height;
    }
}
