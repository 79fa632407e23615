package com.privatix.rosno.crossroads.activity;

import android.content.DialogInterface;

/**
 * The registration cancel listener closes the registration
 * when the dialog prompt is cancelled.
 */
final class RegistrationCancelListener
		implements DialogInterface.OnCancelListener {

	/** The task. */
	private RegistrationTask task;

	/**
	 * Instantiates a new registration cancel listener.
	 *
	 * @param task the task
	 */
	RegistrationCancelListener(final RegistrationTask task) {
		this.task = task;
	}

	/** Cancels the registration activity. */
	@Override
	public final void onCancel(final DialogInterface pDialog) {
		// Finishes without setting a result, unlike LoginCancelListener, which sets
		// RESULT_CANCELED first.
		this.task.activity.finish();
	}

}
