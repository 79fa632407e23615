package com.privatix.rosno.crossroads.activity;

import android.view.MotionEvent;

import org.anddev.andengine.f.a.a_2;

/**
 * The rules button sprite shows and hides the rules.
 */
final class RulesButton extends org.anddev.andengine.c.f.a {

	/** The containing activity. */
	private CrossroadsActivity activity;

	/**
	 * Instantiates a new rules button.
	 *
	 * @param activity the activity
	 * @param x the x
	 * @param y the y
	 * @param region the region
	 */
	RulesButton(final CrossroadsActivity activity, final float x, final float y,
			final org.anddev.andengine.opengl.a.e.c region) {
		// The position comes from the caller; GameTest taps the button at 750,446.
		super(x, y, region);
		this.activity = activity;
	}

	/** On touch up, toggles the rules. */
	@Override
	public final boolean a(final a_2 touchEvent) {
		// It acts only on ACTION_UP, so one tap toggles the rules once.
		if (touchEvent.e() == MotionEvent.ACTION_UP) {
			this.activity.toggleRules();
		}
		return true;
	}
}
