// Stand-in for the game engine: resolution policy (the view is mapped to the camera). Draws nothing.
package org.anddev.andengine.d.c.a;

public class c {
}
