package com.privatix.rosno.crossroads.vehicle;

import org.anddev.andengine.f.a.a_2;

/**
 * Sprite shown at the side of the vehicle that forwards
 * touch events to the vehicle.
 * 
 */ 
final class SideSprite extends org.anddev.andengine.c.f.a {

	/**
	 * Touches on this sprite count as touches on the vehicle.
	 */
	private Vehicle vehicle;
	
	SideSprite(Vehicle vehicle, org.anddev.andengine.opengl.a.e.c pTextureRegion) {
		super(0.0f, 0.0f, pTextureRegion);
		this.vehicle = vehicle;
	}
		
	/**
	 * Delegates so a tap on the side counts the same as one on the vehicle body.
	 */
	@Override
	  public final boolean a( a_2 pSceneTouchEvent) {
		return vehicle.a(pSceneTouchEvent);
	}
}
