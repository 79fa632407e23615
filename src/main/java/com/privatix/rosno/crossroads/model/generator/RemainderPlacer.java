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
        game = junctiongenerator;
        blockFinder = junctiongenerator.getSource();
    }

    public final boolean placeRemaining(Junction junction)
    {
        int i = junction.getBuildings().size();
        PositionSet positionset = junction.computeFreePositions();
        // randomPosition returns -1 on an empty set, and then nothing is placed.
        if(positionset.randomPosition() == -1)
        {
            return false;
        } else
        {
            // Odd positions are filled first. The free set is then computed again so the even
            // positions see the new buildings.
            for(int j = 1; j <= 7; j += 2)
                if(positionset.contains(j))
                {
                    HouseType housetype;
                    if(game.flipCoin())
                        housetype = HouseType.HOUSE;
                    else
                        housetype = HouseType.OTHER;
                    List list = blockFinder.getDecorations(Integer.valueOf(j), housetype);
                    if(list.size() > 0)
                    {
                        DecorationInfo decorationinfo = (DecorationInfo)list.get(game.nextRandom(list.size() - 1));
                        junction.addBuilding(new Building(j, decorationinfo));
                    }
                }

            PositionSet positionset1 = junction.computeFreePositions();
            for(int k = 2; k <= 8; k += 2)
                if(positionset1.contains(k))
                {
                    List list1;
                    // A coin picks which house type is tried first. The other type is the fallback
                    // when the first has no decorations.
                    if(game.flipCoin())
                    {
                        list1 = blockFinder.getDecorations(Integer.valueOf(k), HouseType.HOUSE);
                        if(list1.size() == 0)
                            list1 = blockFinder.getDecorations(Integer.valueOf(k), HouseType.OTHER);
                    } else
                    {
                        list1 = blockFinder.getDecorations(Integer.valueOf(k), HouseType.OTHER);
                        if(list1.size() == 0)
                            list1 = blockFinder.getDecorations(Integer.valueOf(k), HouseType.HOUSE);
                    }
                    if(list1.size() > 0)
                    {
                        DecorationInfo decorationinfo1 = (DecorationInfo)list1.get(game.nextRandom(list1.size() - 1));
                        junction.addBuilding(new Building(k, decorationinfo1));
                    }
                }

            // Returns true only when at least one building was added.
            return junction.getBuildings().size() != i;
        }
    }

    private final JunctionGenerator game;
    private final GameConfig blockFinder;
}
