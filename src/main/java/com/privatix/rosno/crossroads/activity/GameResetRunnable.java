package com.privatix.rosno.crossroads.activity;

/**
 * The game reset runnable starts a new game from its first level.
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

	/** Starts a new game at level 1 with score 0. */
	@Override
	public final void run() {
		// Reset runs first so the new round starts from the cleared state; the rebuild comes last.
		this.activity.gameState.reset();
		this.activity.gameState.startNewRound();
		this.activity.restartGame();
	}

}
