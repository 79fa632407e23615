package com.privatix.rosno.crossroads.activity;

import com.privatix.rosno.crossroads.widget.Callback;

/**
 * The game over callback restarts the game and shows the game over overlay.
 */
final class GameOverCallback implements Callback {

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

	/** The game over overlay callback. */
	@Override
	public final void onCallback() {
		this.activity.restartGame();
		this.activity.showGameOver();
	}

}
