package com.privatix.rosno.crossroads.activity;

import java.util.Iterator;

import com.privatix.rosno.crossroads.vehicle.Vehicle;

/**
 * The game start runnable makes every vehicle opaque and starts the level.
 */
final class GameStartRunnable implements Runnable {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new game start runnable.
	 *
	 * @param activity the activity
	 */
	GameStartRunnable(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Sets every vehicle's alpha to 1 and starts the level. */
	@Override
	public void run() {
		// Every vehicle is updated before startLevel runs; an empty list simply starts the level.
		for (final Iterator iterator = this.activity.vehicles.iterator(); iterator.hasNext();) {
			final Vehicle vehicle = (Vehicle) iterator.next();
			vehicle.c(1.0f);
		}

		this.activity.startLevel();
	}

}
