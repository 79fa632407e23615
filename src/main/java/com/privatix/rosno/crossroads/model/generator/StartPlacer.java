/*
 * Places a tram on a junction that has none. The tram runs between two different rail positions
 * picked at random by shuffling the rail set. The rail set needs at least two positions; otherwise
 * the remove or get on the shuffled list throws IndexOutOfBoundsException. If buildConflictGroups
 * returns null, the tram is taken off again, yet true is still returned. False means a tram was
 * already there.
 */
package com.privatix.rosno.crossroads.model.generator;

import com.privatix.rosno.crossroads.data.VehicleInfo;
import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.Tram;

import java.util.ArrayList;
import java.util.Collections;

public final class StartPlacer
{

    public StartPlacer(VehicleInfo vehicleinfo)
    {
        tramImage = vehicleinfo;
    }

    public final boolean placeStart(Junction junction)
    {
        boolean flag = false;
        if(junction.getTram() == null)
        {
            int ai[] = junction.getRails().positionsArray();
            ArrayList arraylist = new ArrayList(ai.length);
            int i = ai.length;
            for(int j = 0; j < i; j++)
            {
                arraylist.add(Integer.valueOf(ai[j]));
            }

            Collections.shuffle(arraylist);
            int k = ((Integer)arraylist.remove(0)).intValue();
            int l = ((Integer)arraylist.get(0)).intValue();
            Tram tram = new Tram(k, l, tramImage);
            junction.setTram(tram);
            if(junction.buildConflictGroups() == null)
                junction.removeTram(tram);
            flag = true;
        }
        return flag;
    }

    private final VehicleInfo tramImage;
}
