package com.privatix.rosno.crossroads.activity;

import com.privatix.rosno.crossroads.path.Startable;

/**
 * The arrival listener counts the vehicles that have driven off and completes the level when the
 * last one has left.
 */
final class ArrivalListener implements Startable {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new arrival listener.
	 *
	 * @param activity the activity
	 */
	ArrivalListener(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** A vehicle back at its start waits for its turn again. */
	@Override
	public final void start() {
	}

	/** Completes the level when every vehicle has left, unless a result or a menu is shown. */
	@Override
	public final void stop() {
		// Every stop counts, so only the stop that brings the count level with the vehicle count
		// can finish the level. Later stops pass that number and never finish it again.
		if (this.activity.moveCount.incrementAndGet() == this.activity.vehicles.size()
				&& !this.activity.dialogShown.get() && this.activity.scene.b() == null) {
			CrossroadsActivity.finishLevel(this.activity);
		}
	}

}
