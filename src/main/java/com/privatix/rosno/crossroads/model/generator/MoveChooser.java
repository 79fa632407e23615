/*
 * Adds one car per call to a junction. Its start comes from a shrinking pool of free road
 * positions and its exit from the other road positions. chooseAgainst can steer the pick toward a
 * start whose path meets a given route, using CrossingRule.pathsMeet. The vehicle list and start
 * pool are shared state that each call returning true shrinks.
 */
package com.privatix.rosno.crossroads.model.generator;

import com.privatix.rosno.crossroads.data.VehicleInfo;
import com.privatix.rosno.crossroads.model.Car;
import com.privatix.rosno.crossroads.model.ConflictGroups;
import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.PositionSet;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.Tram;
import com.privatix.rosno.crossroads.model.rules.CrossingRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MoveChooser
{

    /**
     * freeStarts is the caller's own set, not a copy, so starts used here also leave it.
     * roadPositions is never changed here, so every road stays usable as an exit.
     */
    public MoveChooser(List carImages, PositionSet roads)
    {
        this.carImages = carImages;
        freeStarts = roads;
        roadPositions = new PositionSet(roads);
    }

    public final boolean choose(Junction junction)
    {
        return chooseAgainst(junction, null);
    }

    /**
     * Makes up to 8 attempts to add one car, using the first remaining vehicle. Returns false when
     * there are no vehicles or starts left or no exit is ever found.
     */
    public final boolean chooseAgainst(Junction junction, Route route)
    {
        if(carImages.size() == 0 || freeStarts.isEmpty())
            return false;
        // The loop stops after 8 attempts or once k is -1; k starts at 0, so it runs at least
        // once.
        int i = 8;
        int k;
        for(k = 0; i > 0 && k != -1; i--)
        {
            k = freeStarts.randomPosition();
            // Candidate exits are every road except the start: roads {2,4,6} with start 4 give
            // exits {2,6}.
            PositionSet positionset = new PositionSet(roadPositions);
            positionset.remove(k);
            if(route != null)
            {
                // Look for a start with an exit whose path meets the given route.
                int ai1[] = freeStarts.positionsArray();
                ArrayList arraylist = new ArrayList(ai1.length);
                int i2 = ai1.length;
                for(int k2 = 0; k2 < i2; k2++)
                {
                    arraylist.add(Integer.valueOf(ai1[k2]));
                }

                // The first start in shuffled order with at least one meeting exit replaces k, so
                // which start wins is random.
                Collections.shuffle(arraylist);
                Iterator iterator = arraylist.iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    Integer start = (Integer)iterator.next();
                    positionset = new PositionSet(roadPositions);
                    positionset.remove(start.intValue());
                    int ai2[] = positionset.positionsArray();
                    int j3 = ai2.length;
                    for(int k3 = 0; k3 < j3; k3++)
                    {
                        int l3 = ai2[k3];
                        if(!CrossingRule.pathsMeet(start.intValue(), route.getIncoming(), false, route instanceof Tram, l3, route.getOutgoing()))
                            positionset.remove(l3);
                    }

                    if(!positionset.isEmpty())
                    {
                        k = start.intValue();
                        break;
                    }
                } while(true);
                // When no start had a meeting exit, the random start k is kept and all other roads
                // become exits.
                if(positionset.isEmpty())
                {
                    positionset = new PositionSet(roadPositions);
                    positionset.remove(k);
                }
            }
            int j = positionset.randomPosition();
            // On the last attempt with no exit found, one more pick is made from all roads other
            // than k.
            if(i == 1 && j == -1)
            {
                PositionSet positionset1 = new PositionSet(roadPositions);
                positionset1.remove(k);
                j = positionset1.randomPosition();
            }
            if(j != -1)
            {
                VehicleInfo vehicleinfo = (VehicleInfo)carImages.get(0);
                Car car = new Car(k, j, vehicleinfo);
                junction.addCar(car);
                ConflictGroups conflictgroups = junction.buildConflictGroups();
                // A lone vehicle is always kept; with more vehicles, the car is taken out when no
                // conflict groups can be built.
                if(junction.countVehicles() != 1 && conflictgroups == null)
                {
                    junction.removeCar(car);
                }
                // The start and the vehicle are used up and true is returned whether or not the
                // car stayed.
                freeStarts.remove(k);
                carImages.remove(vehicleinfo);
                return true;
            }
        }

        return false;
    }

    private final List carImages;
    private final PositionSet freeStarts;
    private final PositionSet roadPositions;
}
