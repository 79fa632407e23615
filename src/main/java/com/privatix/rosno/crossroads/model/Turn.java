package com.privatix.rosno.crossroads.model;

/**
 *	Определяет, в какую сторону машина будет проезжать перекресток.
 */
public enum Turn {
	/**
	 * When the start and end positions are the same, there is no Turn and null is used.
	 */
	RIGHT, LEFT, STRAIGHT
}
