package com.privatix.rosno.crossroads.activity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.privatix.rosno.crossroads.model.Route;

import org.anddev.andengine.c.d_2;

/**
 * The game scene initializer shows a message layer with two buttons
 * on the game scene and numbers the routes of each group.
 */
final class GameSceneInitializer implements Runnable {

	/** The containing activity. */
	final CrossroadsActivity activity;
	/** The message shown on the layer. */
	private String text;
	/**
	 * When true, BroadwayButtonSprite rebuilds the level instead of showing the lose scene.
	 */
	final boolean restart;
	private List groups;

	/**
	 * Instantiates a new game scene initializer.
	 *
	 * @param activity the activity
	 * @param text the text
	 * @param restart whether the layer follows the replay
	 * @param groups the conflict groups in their order
	 */
	GameSceneInitializer(final CrossroadsActivity activity, final String text,
			final boolean restart, final List groups) {
		this.activity = activity;
		this.text = text;
		this.restart = restart;
		this.groups = groups;
	}

	/**
	 * Populates the visual scene and registers the button touch areas.
	 */
	@Override
	public void run() {

		this.activity.scene.h();
		this.activity.timer.e();
		this.activity.scene.c(this.activity.timer);
		CrossroadsActivity.showOverlay(this.activity);
		this.activity.scene.c(this.activity.rulesButton);

		final org.anddev.andengine.c.e.a layer =
				new org.anddev.andengine.c.e.a(420, 800, 60);
		layer.b(60);
		layer.a(0, 0, 0);
		layer.c(0.6f);

		final int textWidth = this.activity.boldFont.a(this.text);

		// The text starts half its width left of half of J(). For example, a text 200 wide on J()
		// = 800 starts at x = 300.
		layer.b(new org.anddev.andengine.c.d.b(
				layer.J() * 0.5f - textWidth * 0.5f,
				layer.K() * 0.5f - this.activity.boldFont.b() * 0.5f,
				this.activity.boldFont, this.text));


		// Right-aligned with a 10 gap. A region b() of 64 puts it at x = 800 - 64 - 10 = 726.
		final org.anddev.andengine.c.f.a broadwayButton =
				new BroadwayButtonSprite(this, 800
						- this.activity.rulesExitRegion.b() - 10,
						layer.b() * 0.5f - this.activity.rulesExitRegion.c() * 0.5f,
						this.activity.rulesExitRegion);

		layer.b(broadwayButton);


		// Placed from broadwayButton.b_(), so the broadway button must be built first. With the
		// example above and b() = 64, x = 726 - 64 - 10 = 652.
		final org.anddev.andengine.c.f.a playButton =
				new PlayButtonSprite(this, broadwayButton.b_()
						- this.activity.rulesAskRegion.b() - 10,
						layer.b() * 0.5f - this.activity.rulesAskRegion.c() * 0.5f,
						this.activity.rulesAskRegion);
		layer.b(playButton);

		// The cast selects the overload taking d_2.
		this.activity.scene.b((d_2) layer);
		this.activity.scene.a(broadwayButton);
		this.activity.scene.a(playButton);

		// A null list shows no numbers. Routes in one set share a number, counted from 1 in list
		// order.
		if (this.groups != null) {
			for (int i = 0; i < this.groups.size(); i++) {
				final Set s = (Set) this.groups.get(i);
				for (final Iterator iterator = s.iterator(); iterator.hasNext();) {
					final Route r = (Route) iterator.next();
					r.getVehicle().showNumber(i + 1, this.activity.boldFont);
				}
			}
		}

	}
}
