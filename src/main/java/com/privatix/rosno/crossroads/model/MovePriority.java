/*
 * Comparator that ranks Building objects by getIndex() alone. Buildings in the same group compare
 * equal, so a stable sort keeps them in their input order. Arguments that are not Building throw
 * ClassCastException.
 */
package com.privatix.rosno.crossroads.model;

import java.util.Comparator;

// Orders buildings by position: 1-3 first, then 4 and 8, then the others.
public final class MovePriority implements Comparator
{
    @Override
    public int compare(Object obj, Object obj1)
    {
        Building building = (Building)obj;
        Building building1 = (Building)obj1;
        int i = building.getIndex();
        int j = building1.getIndex();
        if(i == 1 || i == 2 || i == 3)
            return j <= 3 ? 0 : -1;
        if(i == 4 || i == 8)
        {
            if(j < 4)
                return 1;
            return j != 4 && j != 8 ? -1 : 0;
        }
        // Indices 5-7 form the last group: against any index outside 5-7 this returns 1, placing
        // obj after it.
        return j >= 5 && j <= 7 ? 0 : 1;
    }
}
