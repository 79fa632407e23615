// Stand-in for the game engine: touch controller (touches are delivered at once). Draws nothing.
package org.anddev.andengine.f.a.a;

public class a {
}
