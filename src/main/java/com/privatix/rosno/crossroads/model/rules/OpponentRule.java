/*
 * Compares the two routes by whether they enter on broadway positions, as reported by
 * junction.isBroadwayPosition.
 */
package com.privatix.rosno.crossroads.model.rules;

import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.Route;

public final class OpponentRule
    implements Rule
{

    public OpponentRule()
    {
    }

    @Override
    public final Boolean evaluate(Junction junction, Route route, Route route1)
    {
        int i = route.getIncomingPosition();
        int j = route1.getIncomingPosition();
        // Routes that share an entry, or that are both on or both off broadway, give null.
        if(i != j)
        {
            boolean firstOnBroadway = junction.isBroadwayPosition(i);
            boolean secondOnBroadway = junction.isBroadwayPosition(j);
            // For example, first on broadway and second off gives FALSE; first off and second on
            // gives TRUE.
            if(firstOnBroadway)
            {
                if(!secondOnBroadway)
                    return Boolean.valueOf(false);
            } else
            if(secondOnBroadway)
                return Boolean.valueOf(true);
        }
        return null;
    }
}
