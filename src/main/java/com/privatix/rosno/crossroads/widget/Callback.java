/*
 * Single-method hook that callers implement to be notified without arguments.
 */
package com.privatix.rosno.crossroads.widget;

public interface Callback {
	void onCallback();
}
