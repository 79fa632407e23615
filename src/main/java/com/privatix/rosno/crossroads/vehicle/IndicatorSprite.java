/*
 * Forwards every scene touch to the owning vehicle, whose handler notifies the tap listener on a
 * released touch and always reports the event handled.
 */
package com.privatix.rosno.crossroads.vehicle;

import org.anddev.andengine.f.a.a_2;

/**
 * Sprite used for capture single-tap event
 * 
 */ 
final class IndicatorSprite extends org.anddev.andengine.c.f.a {

	private Vehicle vehicle;
	
	IndicatorSprite(Vehicle vehicle, org.anddev.andengine.opengl.a.e.c pTextureRegion) {
		super(0.0f, 0.0f, pTextureRegion);
		this.vehicle = vehicle;
	}

	@Override
	  public final boolean a( a_2 pSceneTouchEvent) {
		return vehicle.a(pSceneTouchEvent);
	}
}
