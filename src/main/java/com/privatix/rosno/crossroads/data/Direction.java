package com.privatix.rosno.crossroads.data;

/**
 * Направление: внутрь или наружу.
 */
public enum Direction
{
    /**
     * Declaration order gives IN ordinal 0 and OUT ordinal 1.
     */
    IN, OUT;
}
