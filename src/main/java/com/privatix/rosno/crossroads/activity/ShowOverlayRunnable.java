package com.privatix.rosno.crossroads.activity;

/**
 * The show overlay runnable makes the shade visible.
 */
final class ShowOverlayRunnable implements Runnable {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new show overlay runnable.
	 *
	 * @param activity the activity
	 */
	ShowOverlayRunnable(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Makes the shade visible. */
	@Override
	public final void run() {
		this.activity.shade.e(true);
	}

}
