package com.privatix.rosno.crossroads.activity;

import android.view.MotionEvent;

import org.anddev.andengine.f.a.a_2;

/**
 * The pause button sprite opens the pause menu.
 */
final class PauseButton extends org.anddev.andengine.c.f.a {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new pause button in the top left corner, right of the timer bar.
	 *
	 * @param activity the activity
	 * @param region the region
	 */
	PauseButton(final CrossroadsActivity activity,
			final org.anddev.andengine.opengl.a.e.c region) {
		// It is fixed at 20,10 of the 800x480 scene; GameTest taps it at 60,34.
		super(20.0f, 10.0f, region);
		this.activity = activity;
	}

	/** On touch up, opens the pause menu. */
	@Override
	public final boolean a(final a_2 touchEvent) {
		// It acts only on ACTION_UP, so Launcher.tap's down and up open the menu once.
		if (touchEvent.e() == MotionEvent.ACTION_UP) {
			this.activity.openMenu();
		}
		return true;
	}
}
