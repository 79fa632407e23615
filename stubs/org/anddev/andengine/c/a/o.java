// Stand-in for the game engine: entity modifier. Draws nothing.
package org.anddev.andengine.c.a;

public interface o extends org.anddev.andengine.a.a.d {
    /** Duration in seconds. */
    float a();

    /** Advances by secs on the entity; returns the seconds used. */
    float a(float secs, Object entity);

    /** Resets to the start. */
    void b();

    boolean d();
}
