package com.privatix.rosno.crossroads.activity;

import com.privatix.rosno.crossroads.data.SoundManager;

/**
 * The action complete listener plays a sound and removes its finished timer.
 */
final class ActionCompleteListener
		implements org.anddev.andengine.d.a.a.b {

	/** The owning crash listener. */
	private CrashListener owner;

	/**
	 * Instantiates a new action complete listener.
	 *
	 * @param owner the owning crash listener
	 */
	ActionCompleteListener(final CrashListener owner) {
		this.owner = owner;
	}

	/**
	 * Plays sound 6 and unregisters the finished timer.
	 *
	 * @param timer the finished timer
	 */
	@Override
	public final void a(final org.anddev.andengine.d.a.a.a timer) {
		// The sound plays first; the finished timer is then handed to the crash effect, reached
		// through the owning listener.
		SoundManager.playSound(6);
		this.owner.activity.crashEffect.b(timer);
	}

}
