// Stand-in for the game engine: texture atlas packed from its regions. Draws nothing.
package org.anddev.andengine.opengl.a.b.a;

import org.anddev.andengine.opengl.a.b_2;

public class a_2 extends c {
    public a_2(int width, int height, b_2 options) {
        super(width, height, options);
    }

    /** Packs the regions; fails when their total area exceeds the atlas's. */
    public void a(org.anddev.andengine.opengl.a.b.b.a.a builder) throws org.anddev.andengine.opengl.a.b.b.a.b {
        // Only the total area is checked here, so regions that cannot actually be laid out still
        // pass; a real packer fails on those.
        if ((long) used > (long) width * height) {
            throw new org.anddev.andengine.opengl.a.b.b.a.b(
                    "regions need " + used + " px, the " + width + "x" + height + " atlas has " + width * height);
        }
    }
}
