package com.privatix.rosno.crossroads.data;

/**
 * Тип машины.
 */
public enum VehicleType
{
    /**
     * GameConfig.getVehicleImages maps these to keys "car" and "tram". A new value needs a case
     * there.
     */
    CAR, TRAM;
}
