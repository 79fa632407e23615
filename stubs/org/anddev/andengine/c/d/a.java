// Stand-in for the game engine: changeable text. Draws nothing.
package org.anddev.andengine.c.d;

import org.anddev.andengine.opengl.c.d;

public class a extends b {
    public a(float x, float y, d font, String text) {
        super(x, y, font, text);
    }

    /** Sets the text; the width follows it. */
    public void a(String value) {
        text = value;
        setSize(font.a(value), h);
    }
}
