package com.privatix.rosno.crossroads.activity;

import com.privatix.rosno.crossroads.widget.ProgressBar;

/**
 * The game timer handler shows the lose scene when the time is up.
 */
final class GameTimerHandler extends ProgressBar {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new game timer handler.
	 *
	 * @param activity the activity
	 * @param duration the duration
	 */
	GameTimerHandler(final CrossroadsActivity activity, final float duration) {
		super(duration);
		this.activity = activity;
	}

	/*
	(non-Javadoc)
	 * @see com.privatix.rosno.crossroads.widget.ProgressBar#onTimeUp()
	 */
	@Override
	public final void onTimeUp() {
		// Running out of time ends the level the same way a finished modifier does in
		// GameEventListener.
		this.activity.showLoseScene();
	}

}
