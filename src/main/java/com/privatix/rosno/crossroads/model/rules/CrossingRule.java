package com.privatix.rosno.crossroads.model.rules;

import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.PositionSet;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.Tram;
import com.privatix.rosno.crossroads.model.Turn;

public final class CrossingRule
    implements Rule
{

    public CrossingRule()
    {
    }

    // Checks whether the path of the first route (from firstIn to firstOut) meets the path of the second
    // route (from secondIn to secondOut).
    public static boolean pathsMeet(int firstIn, int secondIn, boolean firstIsTram, boolean secondIsTram, int firstOut, int secondOut)
    {
        // Both turns are measured relative to the first route: turn places the other route's entry,
        // and turn1 places its exit.
        Turn turn = PositionSet.classifyTurn(secondIn, firstIn, firstOut);
        Turn turn1 = PositionSet.classifyTurn(secondOut, firstIn, firstOut);
        if(firstIsTram)
        {
            if(turn != null && turn != Turn.RIGHT)
                return turn1 == Turn.STRAIGHT || turn1 == Turn.RIGHT;
            return turn1 == null || turn1 == Turn.LEFT;
        }
        if(!secondIsTram)
        {
            // The paths of two non-tram routes that share an exit always meet.
            if(firstOut == secondOut)
                return true;
            if(turn == Turn.RIGHT)
                return turn1 == null || turn1 == Turn.LEFT;
            return turn1 == Turn.RIGHT;
        }
        return turn == Turn.RIGHT ? turn1 != Turn.RIGHT : turn1 == Turn.RIGHT;
    }

    /**
     * Tries every reachable exit pair. One pair whose paths meet gives null. FALSE is returned only
     * when no pair meets, including when either exit set is empty.
     */
    @Override
    public final Boolean evaluate(Junction junction, Route route, Route route1)
    {
        int firstIn = route.getIncomingPosition();
        int secondIn = route1.getIncomingPosition();
        boolean firstIsTram = route instanceof Tram;
        boolean secondIsTram = route1 instanceof Tram;
        int ai[] = junction.getReachablePositions(route).positionsArray();
        int ai1[] = junction.getReachablePositions(route1).positionsArray();
        int k = ai.length;
        for(int l = 0; l < k; l++)
        {
            int k1 = ai[l];
            int l1 = ai1.length;
            for(int i2 = 0; i2 < l1; i2++)
            {
                int j2 = ai1[i2];
                if(pathsMeet(firstIn, secondIn, firstIsTram, secondIsTram, k1, j2))
                    return null;
            }

        }

        return Boolean.valueOf(false);
    }
}
