package com.privatix.rosno.crossroads.activity;

import com.privatix.rosno.crossroads.widget.Callback;

/**
 * The game state callback starts the next level behind the pause menu.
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

	/** Moves to the next level and rebuilds it behind the pause menu. */
	@Override
	public final void onCallback() {
		// The round advances before the rebuild is scheduled, so the rebuilt level is the next
		// one.
		this.activity.gameState.startNewRound();
		this.activity.scheduleRestart();
	}

}
