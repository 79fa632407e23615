// Stand-in for the game engine: touch area. Draws nothing.
package org.anddev.andengine.c.b;

public interface a_2 {
    /** Handles a touch that hit this area; true takes it. */
    boolean a(org.anddev.andengine.f.a.a_2 event);
}
