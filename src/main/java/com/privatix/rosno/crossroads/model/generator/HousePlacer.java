package com.privatix.rosno.crossroads.model.generator;

import com.privatix.rosno.crossroads.data.DecorationInfo;
import com.privatix.rosno.crossroads.data.GameConfig;
import com.privatix.rosno.crossroads.model.Building;
import com.privatix.rosno.crossroads.model.HouseType;
import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.JunctionGenerator;
import com.privatix.rosno.crossroads.model.PositionSet;

import java.util.ArrayList;
import java.util.List;

public final class HousePlacer
{

    public HousePlacer(JunctionGenerator junctiongenerator)
    {
        generator = junctiongenerator;
        config = junctiongenerator.getSource();
    }

    public final boolean placeHouse(Junction junction)
    {
        boolean flag = false;
        // Only these two road layouts take a house block.
        if(junction.getRoadsDef() == 468 || junction.getRoadsDef() == 478)
        {
            PositionSet positionset = junction.computeFreePositions();
            ArrayList arraylist = new ArrayList(3);
            // A house block takes a side: its middle position and the corners on both sides of it must be
            // free. It is placed at the first corner.
            for(int i = 2; i <= 8; i += 2)
                if(positionset.contains(i) && positionset.contains(i - 1) && (i == 8 ? positionset.contains(1) : positionset.contains(i + 1)) && config.getDecorations(Integer.valueOf(i - 1), HouseType.HOUSE_BLOCK).size() > 0)
                    arraylist.add(Integer.valueOf(i - 1));

            // This assumes nextRandom(n) returns an index from 0 to n. The same holds at the other
            // call below.
            if(arraylist.size() > 0)
            {
                int j = ((Integer)arraylist.get(generator.nextRandom(arraylist.size() - 1))).intValue();
                List list = config.getDecorations(Integer.valueOf(j), HouseType.HOUSE_BLOCK);
                DecorationInfo decorationinfo = (DecorationInfo)list.get(generator.nextRandom(list.size() - 1));
                junction.addBuilding(new Building(j, decorationinfo));
                flag = true;
            }
        }
        // false means either the road layout did not match or no free side had a house block.
        return flag;
    }

    private final JunctionGenerator generator;
    private final GameConfig config;
}
