/*
 * Passed to the eased path built in Vehicle.launch; its two-argument callback calls stop() on the
 * vehicle's callbacks, and the other callback does nothing.
 */
package com.privatix.rosno.crossroads.vehicle;

import org.anddev.andengine.c.a.g;

final class DepartureListener implements g {
	private Vehicle vehicle;

	DepartureListener( Vehicle vehicle) {
		this.vehicle = vehicle;
	}
	
	@Override
	public final void a(Object pUserData) {
	}
	
	@Override
	public final void a( org.anddev.andengine.a.a.d pEntityModifier, Object pUserData) {

		vehicle.callbacks.stop();
	}
}
