/*
 * Moves a sprite along a BezierCurve by building one child modifier per segment and chaining them
 * in a q sequence that does the actual work. Each frame's elapsed time is first scaled by an
 * Accumulator, so the pace along the path follows the easing. Every overridden call is delegated
 * to the sequence. The sequence's callbacks are routed back to this object through
 * WaypointCallback.
 */
package com.privatix.rosno.crossroads.path;

import org.anddev.andengine.c.a.a;
import org.anddev.andengine.c.a.c;
import org.anddev.andengine.c.a.d;
import org.anddev.andengine.c.a.g;
import org.anddev.andengine.c.a.o;
import org.anddev.andengine.c.a.q;
import org.anddev.andengine.c.d_2;

public final class EasedPath extends d {

	private final q sequence;
	/**
	 * Kept in step with the sequence: b() resets both together.
	 */
	private Accumulator easing;

	public EasedPath(float velocity, BezierCurve curve, g listener, Accumulator easing) {
		super(listener);
		this.easing = easing;
		int pointCount = curve.pointCount();
		if (pointCount < 2) {
			throw new IllegalArgumentException(
					"Path needs at least 2 waypoints!");
		}

		float[] xs = curve.getXs();
		float[] ys = curve.getYs();
		float[] ctrlXs = curve.getCtrlXs();
		float[] ctrlYs = curve.getCtrlYs();

		// One modifier per gap between consecutive waypoints, e.g. 4 points give 3 modifiers.
		o[] modifiers = new o[pointCount - 1];
		float totalTime = curve.computeLength() / velocity;
		for (int j = 0, modifiersLength = modifiers.length; j < modifiersLength; j++) {
			float modTime = curve.segmentLength(j) / totalTime;
			if (curve.isStraight(j)) {
				modifiers[j] = new c(
						modTime, xs[j], xs[j + 1], ys[j], ys[j + 1], null,
						org.anddev.andengine.a.a.a.d.a());
			} else {
				// The control point is read from index j + 1 because BezierCurve stores each
				// control point alongside the end point of its segment.
				modifiers[j] = new a(modTime, xs[j], ys[j], ctrlXs[j + 1], ctrlYs[j + 1],
						xs[j + 1], ys[j + 1], org.anddev.andengine.a.a.a.d.a());
			}
		}
		sequence = new q(modifiers);
		/*
		 * Forward the sequence's callbacks back to this modifier.
		 */
		sequence.a(new WaypointCallback(this));
	}

	@Override
	public final float a() {
		return sequence.a();
	}

	@Override
	public final float a(float pSecondsElapsed, Object pEntity) {
		d_2 sprite = (d_2) pEntity;
		// The easing sees the raw dt, and its factor then multiplies that dt; with ExpAccumulator,
		// three 0.5 s frames give factors of about 1.41, 2 and 2.83, so the sequence advances
		// about 0.71, 1.0 and 1.41.
		float advance = easing.advance(pSecondsElapsed) * pSecondsElapsed;
		return sequence.a(advance, sprite);
	}

	@Override
	public final void b() {
		sequence.b();
		// Without this reset, a rerun would start with the factor built up by the previous run.
		easing.reset();
	}

	@Override
	public final boolean d() {
		return sequence.d();
	}
}
