package com.privatix.rosno.crossroads.activity;

/**
 * The crash sequence listener shows the correct order once the crash effect is over.
 */
final class CrashSequenceListener implements org.anddev.andengine.c.a.g {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new crash sequence listener.
	 *
	 * @param activity the activity
	 */
	CrashSequenceListener(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/** Does nothing. */
	@Override
	public final void a(final Object pTag) {
	}

	/** Shows the result layer with the correct order numbered on the vehicles. */
	@Override
	public final void a(final org.anddev.andengine.a.a.d modifier, final Object pTag) {
		// The current layout is used, not the waiting one, so every group is numbered, including
		// those already sent off.
		CrossroadsActivity.showFailure(this.activity, "Авария!",
				this.activity.gameState.getCurrentLayout().buildConflictGroups().getGroups());
	}

}
