package com.privatix.rosno.crossroads.activity;

/**
 * The hide overlay runnable makes the shade invisible.
 */
final class HideOverlayRunnable implements Runnable {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new hide overlay runnable.
	 *
	 * @param activity the activity
	 */
	HideOverlayRunnable(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Makes the shade invisible. */
	@Override
	public final void run() {
		// Counterpart of ShowOverlayRunnable, which passes true to the same call.
		this.activity.shade.e(false);
	}

}
