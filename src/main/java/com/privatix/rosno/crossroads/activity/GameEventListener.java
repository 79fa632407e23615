package com.privatix.rosno.crossroads.activity;

/**
 * The game event listener advances the level when a modifier finishes.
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
	 * Advances the level.
	 *
	 * @param modifier the finished modifier
	 */
	@Override
	public final void a(final org.anddev.andengine.a.a.d modifier, final Object pTag) {
		this.activity.advanceLevel();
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
