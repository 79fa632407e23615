package com.privatix.rosno.crossroads.activity;

import android.content.DialogInterface;

/**
 * The rating cancel listener closes the leaderboard
 * when the dialog prompt is cancelled.
 */
final class RatingCancelListener
		implements DialogInterface.OnCancelListener {

	/** The task. */
	private RatingFetchTask task;

	/**
	 * Instantiates a new rating cancel listener.
	 *
	 * @param task the task
	 */
	RatingCancelListener(final RatingFetchTask task) {
		this.task = task;
	}

	/** Cancels the rating activity. */
	@Override
	public final void onCancel(final DialogInterface dialog) {
		// This closes the whole screen, not just the popup, so no empty leaderboard stays open.
		this.task.activity.finish();
	}

}
