/*
 * Relays the sequence's two g callbacks to its owning EasedPath, casting the entity to d_2 and
 * calling owner.c for the one-argument form and owner.d for the two-argument form.
 */
package com.privatix.rosno.crossroads.path;

import org.anddev.andengine.c.a.g;
import org.anddev.andengine.c.d_2;

final class WaypointCallback implements g {
	private EasedPath owner;

	WaypointCallback(EasedPath owner) {
		this.owner = owner;
	}
	@Override
	public final void a(Object pEntity) {
		d_2 sprite = (d_2)pEntity;
		owner.c(sprite);
	}

	@Override
	public final void a(org.anddev.andengine.a.a.d pModifier, Object pEntity) {
		d_2 sprite = (d_2)pEntity;
		owner.d(sprite);
	}
}
