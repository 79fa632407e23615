/*
 * Holds the image name of one vehicle sprite, as listed by GameConfig.getVehicleImages for cars or
 * trams.
 */
package com.privatix.rosno.crossroads.data;

import java.io.Serializable;

public final class VehicleInfo implements Serializable
{   
    // ========================================================================
    // Fields
    // ========================================================================
    
    public String image;
}
