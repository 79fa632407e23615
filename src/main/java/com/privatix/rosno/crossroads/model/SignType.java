/*
 * Kinds of sign placed on a junction's road positions.
 */
package com.privatix.rosno.crossroads.model;

public enum SignType {
	STOP, BROADWAY
}
