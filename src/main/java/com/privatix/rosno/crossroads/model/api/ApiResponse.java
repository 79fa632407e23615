/*
 * Base of the API replies: onJsonReceived reads the nested "response" object into a fresh
 * ApiStatus, which getStatus returns, and subclasses call it before parsing their own fields.
 */
package com.privatix.rosno.crossroads.model.api;

import com.privatix.rosno.crossroads.b.http.JsonCallback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse implements JsonCallback, Serializable
{

    public ApiResponse()
    {
    }

    /**
     * Null until onJsonReceived has run.
     */
    public final ApiStatus getStatus()
    {
        return status;
    }

    @Override
    public void onJsonReceived(JSONObject jsonobject)
        throws JSONException
    {
        status = new ApiStatus();
        status.onJsonReceived(jsonobject.getJSONObject("response"));
    }

    private ApiStatus status;
}
