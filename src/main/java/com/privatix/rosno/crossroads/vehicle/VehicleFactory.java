/*
 * Builds a vehicle for a route at a junction: the path factory supplies the start point and Bézier
 * path, the route is linked to its vehicle, and cars get a random sound id.
 */
package com.privatix.rosno.crossroads.vehicle;

import com.privatix.rosno.crossroads.model.Car;
import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.path.BezierCurve;
import com.privatix.rosno.crossroads.path.PathEventListener;
import com.privatix.rosno.crossroads.path.PathFactory;
import com.privatix.rosno.crossroads.path.Startable;

import java.util.Random;

/**
 * Builds vehicles
 * 
 */
public final class VehicleFactory {
	private final static PathFactory pathFactory = new PathFactory();
	private static final Random random = new Random();
	
	public static Vehicle create( Junction junction, Route route, Startable callbacks, PathEventListener tapListener) {

		// get the start and end points of the path
		final float[] endpoints = pathFactory.getEndpoints(junction, route);
		
		// create path
		final BezierCurve path = pathFactory.buildPath(junction, route);

		// create vehicle 
		final Vehicle vehicle = new Vehicle( endpoints[0], endpoints[1], route, path, callbacks, tapListener);
		
		// attach the vehicle to its route
		route.setVehicle(vehicle);
		
		// Only cars get a sound; other routes keep the vehicle's default of -1, which launch()
		// skips because it plays only ids above zero.
		if (route instanceof Car) {
			final int soundId;
			
			if (random.nextBoolean()) {
				soundId = 4;
			}
			else{
				soundId = 5;
			}
			vehicle.setSoundId(soundId);
		}
		
		return vehicle;
	}
}
