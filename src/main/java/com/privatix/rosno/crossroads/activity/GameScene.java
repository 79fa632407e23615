package com.privatix.rosno.crossroads.activity;

import org.anddev.andengine.f.a.a_2;

/**
 * The game scene handles touches while a dialog is shown.
 */
final class GameScene extends org.anddev.andengine.c.e.a {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new game scene.
	 *
	 * @param activity the activity
	 */
	GameScene(final CrossroadsActivity activity) {
		// 800 and 480 match the screen bounds used by CollisionChecker.
		super(0, 800, 480);
		this.activity = activity;
	}

	/** Processes the pending action when the scene is touched while a dialog is shown. */
	@Override
	public final boolean a(final a_2 touchEvent) {
		// Touches act only while a dialog is shown; every touch is consumed either way.
		if (touchEvent.g() && this.activity.dialogShown.get()) {
			this.activity.processPending();
		}
		return true;
	}

}
