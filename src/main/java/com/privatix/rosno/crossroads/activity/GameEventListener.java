package com.privatix.rosno.crossroads.activity;

/**
 * The game event listener shows the lose scene when a modifier finishes.
 */
final class GameEventListener
		implements org.anddev.andengine.c.a.g {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new game event listener.
	 *
	 * @param activity the activity
	 */
	GameEventListener(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the lose scene.
	 *
	 * @param modifier the finished modifier
	 */
	@Override
	public final void a(final org.anddev.andengine.a.a.d modifier, final Object pTag) {
		// A finished modifier leads to the same lose scene as the timer running out in
		// GameTimerHandler.
		this.activity.showLoseScene();
	}

	/**
	 * Does nothing.
	 *
	 * @param pTag the tag
	 */
	@Override
	public final void a(final Object pTag) {
	}

}
