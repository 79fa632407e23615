// Stand-in for the game engine: texture-region factory; sizes come from the PNGs under assets. Draws nothing.
package org.anddev.andengine.opengl.a.b.a;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

public final class b {
    private static String basePath = "";

    private b() {
    }

    public static void a(String path) {
        basePath = path;
    }

    /** A region of the PNG assets/basePath + asset. */
    public static org.anddev.andengine.opengl.a.e.c a(c texture, Context context, String asset) {
        final int[] size = size(context, asset);
        texture.used += size[0] * size[1];
        final org.anddev.andengine.opengl.a.e.c region = new org.anddev.andengine.opengl.a.e.c(size[0], size[1]);
        region.name = asset;
        return region;
    }

    /** A region of two tiles side by side; each tile is half the PNG's width. */
    public static org.anddev.andengine.opengl.a.e.b b(a_2 atlas, Context context, String asset) {
        final int[] size = size(context, asset);
        atlas.used += size[0] * size[1];
        final org.anddev.andengine.opengl.a.e.b region = new org.anddev.andengine.opengl.a.e.b(size[0] / 2, size[1]);
        region.name = asset;
        return region;
    }

    /** Width and height from the PNG's IHDR header. */
    private static int[] size(Context context, String asset) {
        final String path = basePath + asset;
        try (DataInputStream in = new DataInputStream(context.getAssets().open(path))) {
            in.readFully(new byte[12]);
            if (in.readInt() != 0x49484452) {
                throw new IOException("not a PNG");
            }
            return new int[] {in.readInt(), in.readInt()};
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot read image assets/" + path, ex);
        }
    }
}
