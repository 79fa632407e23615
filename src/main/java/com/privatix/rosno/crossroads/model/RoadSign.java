package com.privatix.rosno.crossroads.model;

import com.privatix.rosno.crossroads.data.SignInfo;

import java.io.Serializable;

import org.anddev.andengine.opengl.a.e.c;

/**	Дорожный знак на позиции перекрестка */
public final class RoadSign implements Serializable {
	/** Изображение знака */
	private c signal;

	/** Позиция, к которой относится знак */
	private final int position;
	/** Тип знака */
	private final SignType type;
	
	/**
	 * @param sInfo описание знака
	 */
	public RoadSign(int position, SignInfo sInfo) {
		this.position = position;
		// Only the type is taken from sInfo. The image is set later through setSignal.
		this.type = sInfo.signType;
	}

	/** @return позиция, к которой привязан знак */
	public final int getPosition() {
		return position;		
	}

	public final void setSignal(c signal) {
		this.signal = signal;		
	}

	/**
	 *	@return изображение знака
	 */
	public final c getSignal() {
		return signal;		
	}

	public final SignType getType() {
		return type;		
	}
}
