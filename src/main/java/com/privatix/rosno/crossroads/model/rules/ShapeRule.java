/*
 * Decides by vehicle kind alone. A tram as the first route gives FALSE, even against another tram;
 * otherwise a tram as the second gives TRUE, and two non-trams give null.
 */
package com.privatix.rosno.crossroads.model.rules;

import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.Tram;

public final class ShapeRule
    implements Rule
{

    public ShapeRule()
    {
    }

    @Override
    public final Boolean evaluate(Junction junction, Route route, Route route1)
    {
        if(route instanceof Tram)
            return Boolean.valueOf(false);
        return !(route1 instanceof Tram) ? null : Boolean.valueOf(true);
    }
}
