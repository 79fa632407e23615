// Stand-in for the game engine: timer callback. Draws nothing.
package org.anddev.andengine.d.a.a;

public interface b {
    void a(a timer);
}
