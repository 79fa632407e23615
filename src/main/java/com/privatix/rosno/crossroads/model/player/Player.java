/*
 * Player record read from a reply's "data" object: "nickname" is required and "score" is optional.
 */
package com.privatix.rosno.crossroads.model.player;

import com.privatix.rosno.crossroads.b.http.JsonCallback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Player
    implements JsonCallback, Serializable
{

    public Player()
    {
    }

    public final String getNickname()
    {
        return nickname;
    }

    @Override
    public final void onJsonReceived(JSONObject jsonobject)
        throws JSONException
    {
        // getString throws JSONException if "nickname" is absent.
        nickname = jsonobject.getString("nickname");
        // Without "score", the field keeps its previous value, which is 0 on a fresh object.
        if(jsonobject.has("score"))
            score = jsonobject.getLong("score");
    }

    public final long getScore()
    {
        return score;
    }

    private String nickname;
    private long score;
}
