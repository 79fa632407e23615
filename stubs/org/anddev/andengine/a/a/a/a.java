// Stand-in for the game engine: quadratic ease-out (used for the move back to the start). Draws nothing.
package org.anddev.andengine.a.a.a;

public final class a implements Ease {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    @Override
    public float a(float p) {
        return p * (2 - p);
    }
}
