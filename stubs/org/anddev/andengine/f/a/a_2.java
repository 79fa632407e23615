// Stand-in for the game engine: touch event in camera coordinates. Draws nothing.
package org.anddev.andengine.f.a;

public class a_2 {
    private final float x;
    private final float y;
    private final int action;

    public a_2(float x, float y, int action) {
        this.x = x;
        this.y = y;
        this.action = action;
    }

    /** Action: 0 down, 1 up, 2 move. */
    public int e() {
        return action;
    }

    /** Whether this is a down. */
    public boolean g() {
        return action == 0;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
