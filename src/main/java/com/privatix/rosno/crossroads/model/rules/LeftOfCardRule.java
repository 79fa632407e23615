/*
 * Returns TRUE only when the second route enters at the position opposite the first route's entry
 * and the first route turns left. Every other pair gives null, and FALSE is never returned.
 */
package com.privatix.rosno.crossroads.model.rules;

import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.PositionSet;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.Turn;

public final class LeftOfCardRule
    implements Rule
{

    public LeftOfCardRule()
    {
    }

    @Override
    public final Boolean evaluate(Junction junction, Route route, Route route1)
    {
        int i = route.getIncomingPosition();
        int j = route1.getIncomingPosition();
        return j != PositionSet.oppositePosition(i) || route.getDirection() != Turn.LEFT ? null : Boolean.valueOf(true);
    }
}
