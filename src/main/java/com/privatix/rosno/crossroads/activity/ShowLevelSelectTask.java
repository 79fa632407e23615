package com.privatix.rosno.crossroads.activity;

/**
 * The show level select task ends a failed level with the lose scene.
 */
final class ShowLevelSelectTask implements Runnable {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new show level select task.
	 *
	 * @param activity the activity
	 */
	ShowLevelSelectTask(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Shows the lose scene with the score. */
	@Override
	public final void run() {
		// This shows the lose scene, which is what GameTest expects after a timeout.
		this.activity.showLoseScene();
	}

}
