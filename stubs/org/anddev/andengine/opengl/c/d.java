// Stand-in for the game engine: font that measures text. Draws nothing.
package org.anddev.andengine.opengl.c;

import android.graphics.Paint;
import android.graphics.Typeface;

public class d {
    private final Paint paint = new Paint();
    private final float size;

    public d(org.anddev.andengine.opengl.a.b.a.c texture, Typeface typeface, float size) {
        this.size = size;
        paint.setTypeface(typeface);
        paint.setTextSize(size);
    }

    /** Width of the text in pixels. */
    public int a(String text) {
        float width = paint.measureText(text);
        if (width < 0.1f * size * text.length()) {
            // a stubbed Paint (Robolectric) measures 0 or 1 a character
            width = 0.6f * size * text.length();
        }
        return Math.round(width);
    }

    /** Line height in pixels. */
    public int b() {
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        final float height = metrics.descent - metrics.ascent;
        return Math.round(height < 0.5f * size ? 1.2f * size : height);
    }
}
