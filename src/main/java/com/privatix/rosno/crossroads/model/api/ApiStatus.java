/*
 * Holds the "status" code and "message" text of a reply's "response" object. Both keys are
 * required: getInt or getString throws JSONException when one is missing.
 */
package com.privatix.rosno.crossroads.model.api;

import com.privatix.rosno.crossroads.b.http.JsonCallback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiStatus
    implements JsonCallback, Serializable
{

    public final int getCode()
    {
        return code;
    }

    @Override
    public final void onJsonReceived(JSONObject jsonobject)
        throws JSONException
    {
        code = jsonobject.getInt("status");
        message = jsonobject.getString("message");
    }

    public final String getMessage()
    {
        return message;
    }

    /**
     * Code stays 0 and message stays null until onJsonReceived runs.
     */
    private int code;
    private String message;
}
