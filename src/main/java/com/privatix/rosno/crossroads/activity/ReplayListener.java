package com.privatix.rosno.crossroads.activity;

import com.privatix.rosno.crossroads.widget.Callback;

/**
 * The replay listener shows the correct solution of the level.
 */
final class ReplayListener implements Callback {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new replay listener.
	 *
	 * @param activity the activity
	 */
	ReplayListener(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Shows the solution. */
	@Override
	public final void onCallback() {
		// Shows the solution; the level number stays as it was (GameTest expects level 1 after a
		// replay).
		CrossroadsActivity.showSolution(this.activity);
	}

}
