/*
 * Handed to the fill's move in ProgressBar.start; its two-argument callback calls onRunFinished,
 * which ends the run and then calls onTimeUp.
 */
package com.privatix.rosno.crossroads.widget;

import org.anddev.andengine.c.a.g;

final class ProgressListener implements g {
	private ProgressBar progressBar;

	ProgressListener(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}
		
	@Override
	public final void a(Object pUserData) {
	}
	
	@Override
	public final void a( org.anddev.andengine.a.a.d pEntityModifier, Object pUserData) {
		progressBar.onRunFinished();
	}
}
