package com.privatix.rosno.crossroads.path;

import com.privatix.rosno.crossroads.vehicle.Vehicle;

/**
 * 
 * Provides hooks that happen during the path of an in-game entity.
 *
 */
public interface PathEventListener {

	/**
	 * Called with the vehicle the path event applies to.
	 */
	void onEvent(Vehicle sprite);
}
