package com.privatix.rosno.crossroads.activity;

import java.util.Iterator;
import java.util.List;

import com.privatix.rosno.crossroads.vehicle.Vehicle;

import org.anddev.andengine.d.a.a_2;

/**
 * Checks one vehicle against a list each frame and reports at most one crash per pass.
 */
final class CollisionChecker implements a_2 {

	/**
	 * Reference to the containing activity.
	 */
	private CrossroadsActivity activity;

	/**
	 * Reference to the collision target.
	 */
	private final Vehicle body;

	/**
	 * Reference to the bodies potentially colliding with the target.
	 */
	private final List bodies;

	/**
	 * Instantiates a new collision checker.
	 *
	 * @param activity reference to the containing activity.
	 * @param body reference to the collision target.
	 * @param bodies reference to the bodies potentially colliding with the target.
	 */
	public CollisionChecker(final CrossroadsActivity activity, final Vehicle body, final List bodies) {
		this.activity = activity;
		this.body = body;
		this.bodies = bodies;
	}

	/**
	 * Checks the target against every body of the list.
	 * When they collide while both lie within the 800x480 screen,
	 * this handler is unregistered from the scene and the crash is reported once.
	 */
	@Override
	public final void a(final float pSecondsElapsed) {
		for (final Iterator iterator = this.bodies.iterator(); iterator.hasNext();) {
			final Vehicle other = (Vehicle) iterator.next();

			if (other.a(this.body)) {
				final float otherX = other.b_();
				final float otherY = other.d();
				final float bodyX = this.body.b_();
				final float bodyY = this.body.d();
				// Both must lie inside the 800x480 screen. The body may sit exactly on x = 0, but
				// the other may not. A touching pair at x = 810 is ignored.
				if (!(otherX <= 0.0f) && !(bodyX < 0.0f) && !(otherX >= 800.0f) && !(bodyX >= 800.0f)
						&& !(otherY <= 0.0f) && !(bodyY <= 0.0f) && !(otherY >= 480.0f) && !(bodyY >= 480.0f)) {
					this.activity.scene.b(this);
					CrossroadsActivity.crash(this.activity, other, this.body);
					// Stops at the first crash, so no second pair is reported in the same pass.
					break;
				}
			}

		}

	}

}
