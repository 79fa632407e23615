// Stand-in for the game engine: texture. Draws nothing.
package org.anddev.andengine.opengl.a;

public interface f {
}
