// Stand-in for the game engine: text, sized by its font. Draws nothing.
package org.anddev.andengine.c.d;

import org.anddev.andengine.opengl.c.d;

public class b extends org.anddev.andengine.c.c.b {
    final d font;
    String text;

    public b(float x, float y, d font, String text) {
        super(x, y, font.a(text), font.b());
        this.font = font;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** Blend setup; nothing is drawn. */
    public void r() {
    }
}
