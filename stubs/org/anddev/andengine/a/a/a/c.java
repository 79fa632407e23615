// Stand-in for the game engine: quadratic ease-in-out (used for the crash effect). Draws nothing.
package org.anddev.andengine.a.a.a;

public final class c implements Ease {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    @Override
    public float a(float p) {
        return p < 0.5f ? 2 * p * p : 1 - 2 * (1 - p) * (1 - p);
    }
}
