/*
 * Pairwise rule on two routes at a junction; the implementations here return TRUE, FALSE or null.
 */
package com.privatix.rosno.crossroads.model.rules;

import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.Route;

import java.io.Serializable;

public interface Rule
    extends Serializable
{

    public abstract Boolean evaluate(Junction junction, Route route, Route route1);
}
