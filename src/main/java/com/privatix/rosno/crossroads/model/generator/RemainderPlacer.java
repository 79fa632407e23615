/*
 * Fills the free positions left on a junction with random decorations from GameConfig. Odd
 * positions go first, each with a coin-flipped type and no fallback. The free set is then
 * recomputed, and even positions get a coin-flipped preferred type that falls back to the other
 * type. Returns true when at least one building was added.
 */
package com.privatix.rosno.crossroads.model.generator;

import com.privatix.rosno.crossroads.data.DecorationInfo;
import com.privatix.rosno.crossroads.data.GameConfig;
import com.privatix.rosno.crossroads.model.Building;
import com.privatix.rosno.crossroads.model.HouseType;
import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.JunctionGenerator;
import com.privatix.rosno.crossroads.model.PositionSet;

import java.util.List;

public final class RemainderPlacer
{

    public RemainderPlacer(JunctionGenerator junctiongenerator)
    {
        generator = junctiongenerator;
        config = junctiongenerator.getSource();
    }

    public final boolean placeRemaining(Junction junction)
    {
        // The building count before placing is the baseline for the return value.
        int i = junction.getBuildings().size();
        PositionSet positionset = junction.computeFreePositions();
        // randomPosition throws on an empty set and never returns -1, so this branch is not taken.
        if(positionset.randomPosition() == -1)
        {
            return false;
        } else
        {
            // If the coin picks a type that has no decoration for this position, the position
            // stays empty; the other type is not tried.
            for(int j = 1; j <= 7; j += 2)
                if(positionset.contains(j))
                {
                    HouseType housetype;
                    if(generator.flipCoin())
                        housetype = HouseType.HOUSE;
                    else
                        housetype = HouseType.OTHER;
                    List list = config.getDecorations(Integer.valueOf(j), housetype);
                    if(list.size() > 0)
                    {
                        // The decoration is chosen by the generator's nextRandom, which is given
                        // the last valid index of the list.
                        DecorationInfo decorationinfo = (DecorationInfo)list.get(generator.nextRandom(list.size() - 1));
                        junction.addBuilding(new Building(j, decorationinfo));
                    }
                }

            // Recomputed so the even pass works on the free positions as they stand after the odd
            // pass added its buildings.
            PositionSet positionset1 = junction.computeFreePositions();
            // For example, a free position 4 with no HOUSE entry but some OTHER entries still gets
            // an OTHER decoration, whichever way the coin fell.
            for(int k = 2; k <= 8; k += 2)
                if(positionset1.contains(k))
                {
                    List list1;
                    if(generator.flipCoin())
                    {
                        list1 = config.getDecorations(Integer.valueOf(k), HouseType.HOUSE);
                        if(list1.size() == 0)
                            list1 = config.getDecorations(Integer.valueOf(k), HouseType.OTHER);
                    } else
                    {
                        list1 = config.getDecorations(Integer.valueOf(k), HouseType.OTHER);
                        if(list1.size() == 0)
                            list1 = config.getDecorations(Integer.valueOf(k), HouseType.HOUSE);
                    }
                    if(list1.size() > 0)
                    {
                        DecorationInfo decorationinfo1 = (DecorationInfo)list1.get(generator.nextRandom(list1.size() - 1));
                        junction.addBuilding(new Building(k, decorationinfo1));
                    }
                }

            return junction.getBuildings().size() != i;
        }
    }

    private final JunctionGenerator generator;
    private final GameConfig config;
}
