/*
 * Base for a vehicle crossing the junction from one position to another, extended by Car and Tram.
 * The two positions are fixed at construction and must differ. They alone decide identity, hash
 * and turn direction. The sprite, side, shadow and indicator images and the Vehicle are plain
 * slots that other code fills after the route is built.
 */
package com.privatix.rosno.crossroads.model;

import com.privatix.rosno.crossroads.data.VehicleInfo;
import com.privatix.rosno.crossroads.vehicle.Vehicle;

import java.io.Serializable;

import org.anddev.andengine.opengl.a.e.c;

/**
 *	Дорожная единица - транспорт, движущийся от одной позиции перекрестка к другой.
 */
public abstract class Route implements Serializable {
	
	/** Позиция, с которой транспорт въезжает на перекресток */
	private int incoming;
	/** Позиция, куда поворачивает "машина". */
	private int outgoing;	

	private c sprite;
	private c sideSprite;
	private c shadowSprite;
	private c indicatorSprite;
	private Vehicle vehicle;
	/** Имя используемой графики */
	private String textureName;
	
	/**
	 * Rejecting equal positions means getDirection never returns null, since directionOf returns
	 * null only when start and destination match.
	 */
	private Route(int incoming, int outgoing) {
		if (incoming == outgoing) {
			throw new IllegalStateException("Incoming and outgoing position couldn't be the same");
		}
		
		this.incoming = incoming;
		this.outgoing = outgoing;
	}
	
	public Route(int incoming, int outgoing, VehicleInfo vInfo) {
		this(incoming, outgoing);
		this.textureName = vInfo.image;
	}

	/** @return позиция, с которой въезжает транспорт */
	public final int getIncoming() {		
		return this.incoming;
	}

	/** @return позиция, куда поворачивает машина */
	public final int getOutgoing() {		
		return outgoing;		
	}
	
	/** @return направление движения то есть - куда поворачивает машина */
	public final Turn getDirection() {
		// Example: incoming 1 gives opposite 5, and outgoing 3 lies between them, so classifyTurn
		// returns LEFT.
		return PositionSet.directionOf(incoming, outgoing);
	}
	
	public final void setShadowSprite(c shadowSprite) {
		this.shadowSprite = shadowSprite;
	}

	public final int getIncomingPosition() {
		return incoming;
	}

	public final String getTextureName() {
		return textureName;
	}

	public final c getSprite() {		
		return sprite;		
	}	

	public final c getShadowSprite() {
		return shadowSprite;
	}

	public final void setSprite(c sprite) {
		this.sprite = sprite;
	}

	public final void setSideSprite(c sideSprite) {
		this.sideSprite = sideSprite;		
	}

	public final c getSideSprite() {
		return sideSprite;
	}
	
	public final c getIndicatorSprite() {
		return indicatorSprite;
	}

	public final void setIndicatorSprite(c indicatorSprite) {
		this.indicatorSprite = indicatorSprite;
	}

	public final void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	public final Vehicle getVehicle() {
		return vehicle;
	}

	@Override
	public int hashCode() {
		// A route from 2 to 7 hashes to 69, and equal routes share a hash, as the HashSet in
		// buildConflictGroups needs.
		return incoming * 31 + outgoing;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		else if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		Route other = (Route) obj;
		return incoming == other.incoming && outgoing == other.outgoing;
	}  
}
