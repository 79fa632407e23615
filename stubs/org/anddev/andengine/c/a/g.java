// Stand-in for the game engine: modifier listener. Draws nothing.
package org.anddev.andengine.c.a;

public interface g {
    /** The modifier started on the entity. */
    void a(Object entity);

    /** The modifier finished on the entity. */
    void a(org.anddev.andengine.a.a.d modifier, Object entity);
}
