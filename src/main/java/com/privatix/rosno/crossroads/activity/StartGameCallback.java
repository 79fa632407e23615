package com.privatix.rosno.crossroads.activity;

import com.privatix.rosno.crossroads.widget.Callback;

/**
 * The start game callback toggles the menu.
 */
final class StartGameCallback
	implements Callback {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
     * Instantiates a new start game callback.
     *
     * @param activity the activity
     */
	StartGameCallback(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Toggles the menu upon callback. */
	@Override
	public final void onCallback() {
		// Each callback flips the menu, so two calls in a row leave it as it was.
		this.activity.toggleMenu();
	}
}
