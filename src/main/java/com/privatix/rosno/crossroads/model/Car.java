package com.privatix.rosno.crossroads.model;

import com.privatix.rosno.crossroads.data.VehicleInfo;

/** Представляет машину на перекрестке. Передвигаться может только по дороге */
public final class Car extends Route {

	@Override
	public final String toString() {
		return "Car{ " + getIncoming() + " -> " + getOutgoing() + " }";
	}

	/**
	 * Positions are checked against the roads only when the car is passed to Junction.addCar.
	 */
	public Car(int incoming, int outgoing, VehicleInfo vInfo) {
		super(incoming, outgoing, vInfo);
	}
}
