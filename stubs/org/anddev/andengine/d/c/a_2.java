// Stand-in for the game engine: screen orientation. Draws nothing.
package org.anddev.andengine.d.c;

public enum a_2 {
    LANDSCAPE
}
