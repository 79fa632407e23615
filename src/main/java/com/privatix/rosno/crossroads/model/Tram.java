package com.privatix.rosno.crossroads.model;

import com.privatix.rosno.crossroads.data.VehicleInfo;

/** Представляет трамвай на перекрестке. Двигаться может только по рельсам */
public final class Tram extends Route {
	
	/**
	 * Positions are checked against the rails only when the tram is passed to Junction.setTram.
	 */
	public Tram(int incoming, int outgoing, VehicleInfo vInfo) {
		super(incoming, outgoing, vInfo);
	}

	/**
	 * Only the two positions are printed. Two trams with the same positions print the same.
	 */
	@Override
	public final String toString() {
		return "Tram{ " + getIncoming() + " -> " + getOutgoing() + " }";
	}	
}
