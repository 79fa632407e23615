package com.privatix.rosno.crossroads.activity;

import com.privatix.rosno.crossroads.widget.Callback;

/**
 * The game state callback stops the game and shows the game over overlay.
 */
final class GameStateCallback
		implements Callback {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new game state callback.
	 *
	 * @param activity the activity
	 */
	GameStateCallback(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Stops the game state and shows the game over overlay. */
	@Override
	public final void onCallback() {
		this.activity.gameState.startNewRound();
		this.activity.showGameOver();
	}

}
