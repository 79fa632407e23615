// Stand-in for the game engine: sound manager. Plays nothing.
package org.anddev.andengine.e.a;

public class a {
    public a(byte flags) {
    }
}
