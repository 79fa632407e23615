/*
 * Returns TRUE when PositionSet.directionOf, from the first route's entry to the second's, is
 * RIGHT, and null otherwise. It never returns FALSE and ignores the junction.
 */
package com.privatix.rosno.crossroads.model.rules;

import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.PositionSet;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.Turn;

public final class RightRule
    implements Rule
{

    public RightRule()
    {
    }

    @Override
    public final Boolean evaluate(Junction junction, Route route, Route route1)
    {
        return PositionSet.directionOf(route.getIncomingPosition(), route1.getIncomingPosition()) != Turn.RIGHT ? null : Boolean.valueOf(true);
    }
}
