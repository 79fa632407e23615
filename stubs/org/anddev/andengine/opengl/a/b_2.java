// Stand-in for the game engine: texture option presets (filtering). Draws nothing.
package org.anddev.andengine.opengl.a;

public final class b_2 {
    public static final b_2 a = new b_2();
    public static final b_2 b = new b_2();

    private b_2() {
    }
}
