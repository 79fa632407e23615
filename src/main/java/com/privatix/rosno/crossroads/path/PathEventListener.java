package com.privatix.rosno.crossroads.path;

import com.privatix.rosno.crossroads.vehicle.Vehicle;

/**
 * 
 * Called when a vehicle is tapped.
 *
 */
public interface PathEventListener {

	/**
	 * Called with the vehicle the path event applies to.
	 */
	void onEvent(Vehicle vehicle);
}
