// Stand-in for the game engine: what a modifier listener is told has finished. Draws nothing.
package org.anddev.andengine.a.a;

public interface d {
}
