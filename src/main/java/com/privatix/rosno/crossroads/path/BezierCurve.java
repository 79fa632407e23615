package com.privatix.rosno.crossroads.path;

import android.util.FloatMath;

public final class BezierCurve {

	private final float[] xs, ys, ctrlXs, ctrlYs;
	private int count;
	private boolean dirty = false;
	/**
	 * Valid only while dirty is false after a computeLength() call.
	 */
	private float cachedLength;

	/**
	 * Creates a curve with room for the specified number of points, each
	 * added using {@link #addPoint(float, float)} or
	 * {@link #addSegment(float, float, float, float)}.
	 */
	public BezierCurve(int totalPointCount) {
		xs = new float[totalPointCount];
		ys = new float[totalPointCount];
		ctrlXs = new float[totalPointCount];
		ctrlYs = new float[totalPointCount];
		count = 0;
		dirty = false;
	}

	public final float computeLength() {
		if (dirty) {
			float total = 0;
			// Sums segments 0..count-2, so a curve with fewer than two points has length 0.
			for (int i = count - 2; i >= 0; i--) {
				total += segmentLength(i);
			}
			// The dirty flag is never cleared here, so every call recomputes the full sum.
			cachedLength = total;
		}
		return cachedLength;
	}

	/**
	 * Segment j runs from point j to point j+1 and uses the control point stored with point j+1;
	 * valid j is 0..count-2.
	 */
	public final float segmentLength(int j) {
		j++;
		float x0 = xs[j - 1];
		float y0 = ys[j - 1];
		float x1 = ctrlXs[j];
		float y1 = ctrlYs[j];
		float x2 = xs[j];
		float y2 = ys[j];

		// A control point equal to the end point marks a straight segment, measured as a plain
		// distance.
		if (x2 == x1 && y2 == y1) {
			float xd = x0 - x2;
			float yd = y0 - y2;
			return FloatMath.sqrt(xd * xd + yd * yd);
		} else {

			// Closed-form arc length of the quadratic Bezier from P0 through control P1 to P2.
			float ax = x2 + (x0 - 2 * x1);
			float ay = y2 + (y0 - 2 * y1);
			float bx = 2 * x1 - 2 * x0;
			float by = 2 * y1 - 2 * y0;

			float a = 4 * (ax * ax + ay * ay);
			float b = 4 * (ax * bx + ay * by);
			float c = bx * bx + by * by;

			float s = 2 * FloatMath.sqrt(a + b + c);
			float sqrtA = FloatMath.sqrt(a);
			float twoASqrtA = 2 * a * sqrtA;
			float twoSqrtC = 2 * FloatMath.sqrt(c);
			float bOverSqrtA = b / sqrtA;

			return ((c * 4 * a - b * b)
					* (float) Math.log((2 * sqrtA + bOverSqrtA + s)
							/ (bOverSqrtA + twoSqrtC)) + (twoASqrtA * s + sqrtA * b
					* (s - twoSqrtC)))
					/ (4 * twoASqrtA);
		}

	}

	/**
	 * Adds a single (straight) point to the path.
	 * 
	 * @return this curve, for chaining.
	 */
	public final BezierCurve addPoint(float x, float y) {
		// A control point equal to the end point is what isStraight() and segmentLength() read as
		// straight.
		return addSegment(x, y, x, y);
	}

	/**
	 * Adds a Bezier segment, using the [x,y] end location and the [ctrlX,ctrlY]
	 * Bezier control point.
	 * 
	 * @return this curve, for chaining.
	 */
	public final BezierCurve addSegment(float x, float y, float ctrlX,
			float ctrlY) {
		// Throws ArrayIndexOutOfBoundsException once more points are added than the constructor
		// capacity.
		xs[count] = x;
		ys[count] = y;
		ctrlXs[count] = ctrlX;
		ctrlYs[count] = ctrlY;
		count++;
		dirty = true;
		return this;
	}

	public final int pointCount() {
		// Returns capacity, not the number added; callers must fill every slot.
		return xs.length;
	}

	/**
	 * Same indexing as segmentLength(): tests the segment ending at point j+1.
	 */
	public final boolean isStraight(int j) {
		j++;
		float cx = ctrlXs[j];
		float cy = ctrlYs[j];
		if (xs[j] == cx && ys[j] == cy) {
			return true;
		}
		return false;
	}

	public final float[] getXs() {
		return xs;
	}

	public final float[] getYs() {
		return ys;
	}

	public final float[] getCtrlXs() {
		return ctrlXs;
	}

	public final float[] getCtrlYs() {
		return ctrlYs;
	}
}
