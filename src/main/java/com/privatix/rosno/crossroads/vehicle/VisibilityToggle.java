package com.privatix.rosno.crossroads.vehicle;

import org.anddev.andengine.c.a.g;

/**
 * Used as a call-back for making a sprite visible or invisible
 */
final class VisibilityToggle implements g {
	/**
	 * Inverts visibility each call; a repeating modifier gives a blink.
	 */
	@Override
	public final void a(Object pItem) {
		((org.anddev.andengine.c.f.a) pItem).e(!((org.anddev.andengine.c.f.a) pItem).s());
	}
	
	@Override
	public final void a( org.anddev.andengine.a.a.d pEntityModifier, Object pUserData) {}
}
