/*
 * Eases by returning 2 to the power of all time accumulated since the last reset, so the factor
 * doubles each second.
 */
package com.privatix.rosno.crossroads.path;

public final class ExpAccumulator implements Accumulator {

	private float total = 0;

	@Override
	public final float advance(float dt) {
		total += dt;
		return (float) Math.pow(2, total);
	}

	@Override
	public final void reset() {
		total = 0;
	}
}
