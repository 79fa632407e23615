package com.privatix.rosno.crossroads.activity;

import com.privatix.rosno.crossroads.widget.Callback;

/**
 * The restart listener of the stop buttons leaves the game.
 */
final class RestartListener implements Callback {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new restart listener.
	 *
	 * @param activity the activity
	 */
	RestartListener(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Finishes the activity. */
	@Override
	public final void onCallback() {
		// Finishing leaves the game screen for the one beneath it; no new round starts here.
		this.activity.finish();
	}

}
