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

    // Checks whether the first route (from i to k) and the second route (from j to l) may pass together.
    public static boolean isAllowed(int i, int j, boolean flag, boolean flag1, int k, int l)
    {
        // Both turns are measured relative to the first route from i to k: turn places the other
        // route's entry j, and turn1 places its exit l.
        Turn turn = PositionSet.classifyTurn(j, i, k);
        Turn turn1 = PositionSet.classifyTurn(l, i, k);
        if(flag)
        {
            if(turn != null && turn != Turn.RIGHT)
                return turn1 == Turn.STRAIGHT || turn1 == Turn.RIGHT;
            return turn1 == null || turn1 == Turn.LEFT;
        }
        if(!flag1)
        {
            // Two non-tram routes that share an exit are always allowed together.
            if(k == l)
                return true;
            if(turn == Turn.RIGHT)
                return turn1 == null || turn1 == Turn.LEFT;
            return turn1 == Turn.RIGHT;
        }
        return turn == Turn.RIGHT ? turn1 != Turn.RIGHT : turn1 == Turn.RIGHT;
    }

    /**
     * Tries every reachable exit pair. One allowed pair gives null. FALSE is returned only when no
     * pair fits, including when either exit set is empty.
     */
    @Override
    public final Boolean evaluate(Junction junction, Route route, Route route1)
    {
        int i = route.getIncomingPosition();
        int j = route1.getIncomingPosition();
        boolean flag = route instanceof Tram;
        boolean flag1 = route1 instanceof Tram;
        int ai[] = junction.getReachablePositions(route).positionsArray();
        int ai1[] = junction.getReachablePositions(route1).positionsArray();
        int ai2[] = ai;
        int k = ai2.length;
        for(int l = 0; l < k; l++)
        {
            int k1 = ai2[l];
            int ai3[] = ai1;
            int l1 = ai3.length;
            for(int i2 = 0; i2 < l1; i2++)
            {
                int j2 = ai3[i2];
                if(isAllowed(i, j, flag, flag1, k1, j2))
                    return null;
            }

        }

        return Boolean.valueOf(false);
    }
}
