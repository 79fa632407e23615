/*
 * Holds one decoration entry built by GameConfig.getDecorations: its image, its HouseType category
 * and the layout digits it is allowed for.
 */
package com.privatix.rosno.crossroads.data;

import com.privatix.rosno.crossroads.model.HouseType;

import java.io.Serializable;

public final class DecorationInfo implements Serializable
{   
    // ========================================================================
    // Fields
    // ========================================================================
    
    public int[] availableFor;
    
    public String image;
    
    public HouseType category;
}
