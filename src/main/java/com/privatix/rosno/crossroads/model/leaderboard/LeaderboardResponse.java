/*
 * Reply that adds an optional leaderboard to the status parsed by ApiResponse.
 */
package com.privatix.rosno.crossroads.model.leaderboard;

import com.privatix.rosno.crossroads.model.api.ApiResponse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardResponse extends ApiResponse
    implements Serializable
{

    public LeaderboardResponse()
    {
    }

    @Override
    public final void onJsonReceived(JSONObject jsonobject)
        throws JSONException
    {
        super.onJsonReceived(jsonobject);
        // Without a "data" key, data is left as it was, which is null on a fresh object, so
        // callers of getData must handle null.
        if(jsonobject.has("data"))
        {
            data = new Leaderboard();
            data.onJsonReceived(jsonobject.getJSONObject("data"));
        }
    }

    public final Leaderboard getData()
    {
        return data;
    }

    private Leaderboard data;
}
