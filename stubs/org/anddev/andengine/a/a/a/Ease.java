// Stand-in for the game engine: an ease function. Draws nothing.
package org.anddev.andengine.a.a.a;

public interface Ease {
    /** Maps the time fraction p (0..1) to the fraction of the way done (0..1). */
    float a(float p);
}
