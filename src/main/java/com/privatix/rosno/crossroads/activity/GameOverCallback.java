package com.privatix.rosno.crossroads.activity;

/**
 * The game over callback rebuilds the level, which shows the pause menu over it.
 */
final class GameOverCallback implements Runnable {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new game over callback.
	 *
	 * @param activity the activity
	 */
	GameOverCallback(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Rebuilds the level on the update thread. */
	@Override
	public final void run() {
		// Rebuilds with the current game state; nothing here resets score or level, unlike
		// GameResetRunnable.
		this.activity.restartGame();
	}

}
