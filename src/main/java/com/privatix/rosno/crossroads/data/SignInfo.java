/*
 * Holds the image name and SignType of one road sign, filled by GameConfig.getSignInfo from the
 * sign section.
 */
package com.privatix.rosno.crossroads.data;

import com.privatix.rosno.crossroads.model.SignType;

public final class SignInfo
{
    // ========================================================================
    // Fields
    // ========================================================================

    /** Изображение знака. */
    public String image;

    /** Тип знака. */
    public SignType signType;
}
