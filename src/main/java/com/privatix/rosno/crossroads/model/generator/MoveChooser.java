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

    public MoveChooser(List list, PositionSet positionset)
    {
        tiles = list;
        board = positionset;
        boardCopy = new PositionSet(positionset);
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
        if(tiles.size() == 0 || board.isEmpty())
            return false;
        int i = 8;
        int k;
        for(k = 0; i > 0 && k != -1; i--)
        {
            k = board.randomPosition();
            PositionSet positionset = new PositionSet(boardCopy);
            positionset.remove(k);
            if(route != null)
            {
                // Look for a start whose remaining exits do not clash with the given route.
                int ai1[] = board.positionsArray();
                ArrayList arraylist = new ArrayList(ai1.length);
                int i2 = ai1.length;
                for(int k2 = 0; k2 < i2; k2++)
                {
                    int i3 = ai1[k2];
                    arraylist.add(Integer.valueOf(i3));
                }

                Collections.shuffle(arraylist);
                Iterator iterator = arraylist.iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    Integer integer = (Integer)iterator.next();
                    positionset = new PositionSet(boardCopy);
                    positionset.remove(integer.intValue());
                    int ai2[] = positionset.positionsArray();
                    int j3 = ai2.length;
                    for(int k3 = 0; k3 < j3; k3++)
                    {
                        int l3 = ai2[k3];
                        if(!CrossingRule.isAllowed(integer.intValue(), route.getIncoming(), false, route instanceof Tram, l3, route.getOutgoing()))
                            positionset.remove(l3);
                    }

                    if(!positionset.isEmpty())
                    {
                        k = integer.intValue();
                        break;
                    }
                } while(true);
                // When no start fits the given route, the last chosen start is used with every
                // exit open again.
                if(positionset.isEmpty())
                {
                    positionset = new PositionSet(boardCopy);
                    positionset.remove(k);
                }
            }
            int j = positionset.randomPosition();
            // On the last attempt, the route constraint is dropped so that an exit can still be
            // found.
            if(i == 1 && j == -1)
            {
                PositionSet positionset1 = new PositionSet(boardCopy);
                positionset1.remove(k);
                j = positionset1.randomPosition();
            }
            if(j != -1)
            {
                VehicleInfo vehicleinfo = (VehicleInfo)tiles.get(0);
                Car car = new Car(k, j, vehicleinfo);
                junction.addCar(car);
                ConflictGroups conflictgroups = junction.buildConflictGroups();
                // A car that conflicts is removed again. Its start and vehicle are used up anyway,
                // and the method still returns true.
                if(junction.countVehicles() != 1 && conflictgroups == null)
                {
                    junction.removeCar(car);
                    junction.countVehicles();
                }
                board.remove(k);
                tiles.remove(vehicleinfo);
                return true;
            }
        }

        return false;
    }

    private final List tiles;
    private final PositionSet board;
    private final PositionSet boardCopy;
}
