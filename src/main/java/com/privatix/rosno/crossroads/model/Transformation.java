package com.privatix.rosno.crossroads.model;

/**
 *	Перечисление возможных преобразований перекрестка.
 */
public enum Transformation { 
	/**
	 * Operations on a junction's positions. Each entry has its own lookup table in PositionSet.
	 */
	FLIP_VERTICAL, FLIP_HORIZONTAL, ROTATE_RIGHT
}
