package com.privatix.rosno.crossroads.path;

public interface Accumulator {

	/**
	 * Gets the acceleration state after advancing the specified {@code dt}
	 * time.
	 * 
	 * @param dt
	 *            The advanced time, aka the dt.
	 * @return The acceleration state.
	 */
	float advance(float dt);

	void reset();
}
