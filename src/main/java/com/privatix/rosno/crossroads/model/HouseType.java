package com.privatix.rosno.crossroads.model;

/**
 *	Тип постройки у перекрестка
 */
public enum HouseType {
	/**
	 * HOUSE_BLOCK covers three positions in Junction.computeFreePositions.
	 */
	HOUSE, HOUSE_BLOCK, OTHER
}
