// Stand-in for the game engine: camera, a fixed 800x480 view. Draws nothing.
package org.anddev.andengine.d.b;

public class a_2 {
    public static final float WIDTH = 800;
    public static final float HEIGHT = 480;
}
