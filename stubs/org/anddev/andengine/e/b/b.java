// Stand-in for the game engine: music manager. Plays nothing.
package org.anddev.andengine.e.b;

public class b {
}
