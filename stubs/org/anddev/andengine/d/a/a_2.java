// Stand-in for the game engine: update handler, run on every tick. Draws nothing.
package org.anddev.andengine.d.a;

public interface a_2 {
    void a(float secs);
}
