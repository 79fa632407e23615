// Stand-in for the game engine: atlas builder (packing only checks the area). Draws nothing.
package org.anddev.andengine.opengl.a.b.b.a;

public class a {
}
