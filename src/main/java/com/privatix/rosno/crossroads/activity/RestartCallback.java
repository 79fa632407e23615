package com.privatix.rosno.crossroads.activity;

import com.privatix.rosno.crossroads.widget.Callback;

/**
 * The restart callback restarts the game.
 */
final class RestartCallback implements Callback {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new restart callback.
	 *
	 * @param activity the activity
	 */
	RestartCallback(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Restarts the game. */
	@Override
	public final void onCallback() {
		// The reset is handed to activity.a as a GameResetRunnable rather than run inline here.
		this.activity.a(new GameResetRunnable(this.activity));
	}

}
