// Stand-in for the game engine: linear ease (path segments). Draws nothing.
package org.anddev.andengine.a.a.a;

public final class d implements Ease {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    @Override
    public float a(float p) {
        return p;
    }
}
