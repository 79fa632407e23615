package com.privatix.rosno.crossroads.widget;

import org.anddev.andengine.c.a.h;
import org.anddev.andengine.c.a.n;

public abstract class ProgressBar extends org.anddev.andengine.c.e.a {
	private final float maxLength;
	/**
	 * Seconds left; reduced by the elapsed time whenever stop() ends a run.
	 */
	private volatile float remaining;
	private final float pixelsPerSecond;
	private volatile org.anddev.andengine.c.e.a fill;
	private volatile n runModifier;
	private volatile boolean running;
		
	public ProgressBar( float maxLength) {
		super(0.0f, 10.0f, 480.0f);
		this.maxLength = maxLength;
		this.remaining = maxLength;
		this.pixelsPerSecond = 24f;
		
		// layout progress bar
		this.b(50);
		this.a(0f, 0f, 0f);
		
		// Fill x is 480 - 24*remaining, so its length is 24 pixels per second left; 10s starts at
		// x 240.
		fill = new org.anddev.andengine.c.e.a(480f - pixelsPerSecond * remaining, 8f, 480f);
		fill.a(0.41f, 0.82f, 0.0f);
		fill.b(51);
		this.b(fill);
	}

	/**
	 * Called by the listener when the run ends; the modifier is dropped before the subclass
	 * reacts.
	 */
	final synchronized void onRunFinished() {
		this.b(runModifier);
		onTimeUp();
	}

	public abstract void onTimeUp();
	
	/**
	 * Repeat calls while running are ignored; each start resumes from the current remaining time.
	 */
	public final synchronized void start() {
		if (!running) {
			running = true;
		    // sprite length is reduced over time
			final float x = fill.y();
			final float y = fill.z();
			final float width = fill.A();
			final h scaleModifier = new h(remaining, x, y, width);
			// sprite is moved to compensate right edge remaining stationary 
			// despites the length change
			final org.anddev.andengine.c.a.c moveModifier = new org.anddev.andengine.c.a.c(remaining, 480 - pixelsPerSecond * remaining, new ProgressListener(this));

			runModifier = new n(scaleModifier, moveModifier);
			
			fill.a(this.runModifier);
		}
	}
	
	public final synchronized void stop() {
		if (running && runModifier != null) {
			// Subtracts elapsed seconds of the current run so the next start() continues from
			// there. A timer already stopped has no run to subtract.
			remaining -= this.runModifier.c();
		}
		if (fill != null) {			
			fill.G();
		}
		running = false;
	}

	public final float getElapsed() {
		return maxLength - remaining;
	}
}
