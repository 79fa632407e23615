package com.privatix.rosno.crossroads.model;

import com.privatix.rosno.crossroads.data.DecorationInfo;

import org.anddev.andengine.opengl.a.e.c;

/**
 *	Единица окружения, декоративная единица 
 */
public final class Building {
	/** Буквенное представление (имя текстуры) */
	private String label;
	/** Картинка здания */
	private c sprite;
	/** Позиция для размещения на перекрестке */
	private final int index;
	/** Тип здания */
	private HouseType type;
	
	/**
	 * Index is the junction position. Junction uses it to reject a second building at the same
	 * index.
	 */
	private Building(int position) {			
		this.index = position;
	} 
	
	public Building(int position, DecorationInfo dInfo) {
		this(position);
		
		// The category decides how many positions the building takes.
		this.type = dInfo.category;
		this.label = dInfo.image;
	}

	/** @return буквенное представление здания */
	public final String getLabel() {
		return this.label;
	}

	public final void setSprite(c sprite) {
		this.sprite = sprite;		
	}

	public final int getIndex() {
		return index;
	}

	public final HouseType getType() {
		return type;
	}

	public final c getSprite() {
		return sprite;
	}
}
