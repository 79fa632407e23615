/*
 * Reacts when the return-to-start move set up in Vehicle.returnToStart reports its two-argument
 * callback: the side sprite starts blinking and the vehicle's callbacks start.
 */
package com.privatix.rosno.crossroads.vehicle;

import org.anddev.andengine.c.a.g;

final class ArrivalListener implements g {
	private Vehicle vehicle;

	ArrivalListener( Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	@Override
	public final void a(Object pUserData) {
	}
	
	@Override
	public final void a( org.anddev.andengine.a.a.d pEntityModifier, Object pUserData) {
		// start blinking the side sprite
		( (Vehicle) pUserData).blinkSide();
		vehicle.callbacks.start();
	}
}
