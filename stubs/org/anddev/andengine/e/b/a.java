// Stand-in for the game engine: music factory, loading from assets. Plays nothing.
package org.anddev.andengine.e.b;

import android.content.Context;

import java.io.IOException;

public final class a {
    private static String basePath = "";

    private a() {
    }

    public static void a(String path) {
        basePath = path;
    }

    /** Loads assets/basePath + name; IOException if it is missing. */
    public static c a(b manager, Context context, String name) throws IOException {
        context.getAssets().open(basePath + name).close();
        return new c();
    }
}
