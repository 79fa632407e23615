package com.privatix.rosno.crossroads.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.path.PathEventListener;
import com.privatix.rosno.crossroads.vehicle.Vehicle;

/**
 * The crash listener takes the taps on the vehicles: a vehicle of the first group that may go is
 * sent off, any other is a mistake.
 */
final class CrashListener implements PathEventListener {

	/** The containing activity. */
	final CrossroadsActivity activity;

	/**
	 * Instantiates a new crash listener.
	 *
	 * @param activity the activity
	 */
	CrashListener(final CrossroadsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sends the tapped vehicle off when its turn has come. A mistake costs a penalty and, when the
	 * chance says so, the vehicle drives off out of turn together with those it must yield to,
	 * watched for a crash; otherwise it stays and the horn sounds.
	 *
	 * @param vehicle the tapped vehicle
	 */
	@Override
	public final void onEvent(final Vehicle vehicle) {
		// Taps count only while the level runs, with no menu or result shown.
		if (this.activity.scene.b() != null || this.activity.dialogShown.get()) {
			return;
		}
		final Route route = vehicle.getRoute();
		final Junction waiting = this.activity.gameState.getWaitingLayout();
		// A tap on a vehicle no longer waiting, for example one already sent off, is ignored.
		if (!waiting.getVehicles().contains(route)) {
			return;
		}
		// Only routes in the first conflict group of the waiting layout may go now.
		final Set first = (Set) waiting.buildConflictGroups().getGroups().get(0);
		if (first.contains(route)) {
			// The route leaves the waiting layout before launching, so later taps are judged
			// against what still waits.
			this.activity.gameState.removeWaiting(route);
			vehicle.launchDefault();
			return;
		}

		this.activity.mistakeCount.incrementAndGet();
		this.activity.gameState.decreasePenalty();
		if (this.activity.gameState.rollChance()) {
			final List moving = new ArrayList();
			// The whole first group leaves with the tapped vehicle, and the checker watches all of
			// them.
			for (final Iterator iterator = first.iterator(); iterator.hasNext();) {
				final Route other = (Route) iterator.next();
				this.activity.gameState.removeWaiting(other);
				other.getVehicle().launchDefault();
				moving.add(other.getVehicle());
			}
			vehicle.launchDefault();
			this.activity.collisionChecker = new CollisionChecker(this.activity, vehicle, moving);
			this.activity.scene.a(this.activity.collisionChecker);
		} else {
			// No route leaves the waiting layout here, so the same vehicle can be tapped again.
			this.activity.crashEffect.a(new org.anddev.andengine.d.a.a.a(0.5f, false, new ActionCompleteListener(this)));
		}
	}

}
