package com.privatix.rosno.crossroads.activity;

import android.view.MotionEvent;

import org.anddev.andengine.f.a.a_2;

/**
 * The play button sprite. Renders the screen icon. Processes the touch events.
 */
final class PlayButtonSprite
		extends org.anddev.andengine.c.f.a {

	/** The setup. */
	private GameSceneInitializer setup;

	/**
	 * Instantiates a new play button sprite.
	 *
	 * @param setup the setup
	 * @param x the x
	 * @param y the y
	 * @param region the region
	 */
	PlayButtonSprite(final GameSceneInitializer setup,
			final float x, final float y,
			final org.anddev.andengine.opengl.a.e.c region) {
		super(x, y, region);
		this.setup = setup;
	}

	/** On touch up, toggles the rules. */
	@Override
	public final boolean a(final a_2 touchEvent) {
		if (touchEvent.e() == MotionEvent.ACTION_UP) {
			this.setup.activity.toggleRules();
		}
		return true;
	}
}
