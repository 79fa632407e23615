package com.privatix.rosno.crossroads.activity;

/**
 * The game reset runnable starts a new level from scratch.
 */
final class GameResetRunnable implements Runnable {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new game reset runnable.
	 *
	 * @param activity the activity
	 */
	GameResetRunnable(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Starts a new level from scratch. */
	@Override
	public final void run() {
		this.activity.destroyGameViews();

		this.activity.gameState.reset();
		this.activity.loadTextures();
		this.activity.buildLevel();
		this.activity.d();
	}

}
