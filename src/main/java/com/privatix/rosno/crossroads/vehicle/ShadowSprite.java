/*
 * Shadow sprite that Vehicle centres horizontally just above itself; each touch goes to the
 * vehicle's handler, so tapping the shadow counts as tapping the vehicle.
 */
package com.privatix.rosno.crossroads.vehicle;

import org.anddev.andengine.f.a.a_2;

/**
 * Markers sprite used for capture single-tap event
 * 
 */ 
final class ShadowSprite extends org.anddev.andengine.c.f.a {
	private Vehicle vehicle;
	
	ShadowSprite(Vehicle vehicle, float pX, float pY, org.anddev.andengine.opengl.a.e.c pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.vehicle = vehicle;
	}

	@Override
	  public final boolean a( a_2 pSceneTouchEvent) {
		return vehicle.a(pSceneTouchEvent);
	}

}
