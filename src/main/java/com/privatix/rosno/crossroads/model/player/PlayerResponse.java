/*
 * Reply that adds a Player to the status parsed by ApiResponse.
 */
package com.privatix.rosno.crossroads.model.player;

import com.privatix.rosno.crossroads.model.api.ApiResponse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerResponse extends ApiResponse
    implements Serializable
{

    public PlayerResponse()
    {
    }

    @Override
    public final void onJsonReceived(JSONObject jsonobject)
        throws JSONException
    {
        super.onJsonReceived(jsonobject);
        // Unlike LeaderboardResponse, a Player is always created, so getData is non-null after
        // parsing; with no "data" key it has a null nickname and a score of 0.
        data = new Player();
        if(jsonobject.has("data"))
            data.onJsonReceived(jsonobject.getJSONObject("data"));
    }

    public final Player getData()
    {
        return data;
    }

    private Player data;
}
