// Stand-in for the game engine: sound factory, loading from assets. Plays nothing.
package org.anddev.andengine.e.a;

import android.content.Context;

import java.io.IOException;

public final class c {
    private static String basePath = "";

    private c() {
    }

    public static void a(String path) {
        basePath = path;
    }

    /** Loads assets/basePath + name; IOException if it is missing. */
    public static b a(a manager, Context context, String name) throws IOException {
        context.getAssets().open(basePath + name).close();
        return new b();
    }
}
