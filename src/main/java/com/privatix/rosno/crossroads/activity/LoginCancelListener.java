package com.privatix.rosno.crossroads.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The login cancel listener handles the dialog cancel event.
 */
final class LoginCancelListener
		implements DialogInterface.OnCancelListener {

	/** The task. */
	private LoginTask task;

	/**
	 * Instantiates a new login cancel listener.
	 *
	 * @param task the task
	 */
	LoginCancelListener(final LoginTask task) {
		this.task = task;
	}

	/** Cancels the login activity. */
	@Override
	public final void onCancel(final DialogInterface dialog) {
		// The result must be set before finish so the calling activity receives RESULT_CANCELED.
		this.task.activity.setResult(Activity.RESULT_CANCELED);
		this.task.activity.finish();
	}

}
