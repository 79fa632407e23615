package com.privatix.rosno.crossroads.activity;

import android.view.MotionEvent;

import org.anddev.andengine.f.a.a_2;

/**
 * The broadway button sprite. Renders the screen icon. Processes the touch events.
 */
final class BroadwayButtonSprite
		extends org.anddev.andengine.c.f.a {

	/** The setup. */
	private GameSceneInitializer setup;

	/**
	 * Instantiates a new broadway button sprite.
	 *
	 * @param setup the setup
	 * @param x the x
	 * @param y the y
	 * @param region the region
	 */
	BroadwayButtonSprite(final GameSceneInitializer setup,
			final float x, final float y,
			final org.anddev.andengine.opengl.a.e.c region) {
		super(x, y, region);
		this.setup = setup;
	}

	/**
	 * On touch up, hides the rules; after the replay it rebuilds the level
	 * with a new junction, otherwise it shows the lose scene.
	 */
	@Override
	public final boolean a(final a_2 touchEvent) {
		// Only the up event acts, but every event returns true, so all touches are consumed.
		if (touchEvent.e() == MotionEvent.ACTION_UP) {
			if (this.setup.restart) {
				this.setup.activity.hideRules();
				// Layouts are refreshed before the restart is scheduled, so the rebuild sees them.
				this.setup.activity.gameState.refreshLayouts();
				this.setup.activity.scheduleRestart();

			} else {
				this.setup.activity.hideRules();
				this.setup.activity.scheduleLoseScene();
			}
		}
		return true;
	}
}
