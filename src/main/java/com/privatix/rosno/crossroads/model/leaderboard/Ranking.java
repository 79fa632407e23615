/*
 * One leaderboard row read from an element of the "users" array. "nickname", "score" and "me" are
 * all required, so a missing key throws JSONException. The score is held as a String, unlike the
 * long score in Player.
 */
package com.privatix.rosno.crossroads.model.leaderboard;

import com.privatix.rosno.crossroads.b.http.JsonCallback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Ranking
    implements JsonCallback, Serializable
{

    public Ranking()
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
        nickname = jsonobject.getString("nickname");
        score = jsonobject.getString("score");
        me = jsonobject.getBoolean("me");
    }

    public final String getScore()
    {
        return score;
    }

    public final boolean isMe()
    {
        return me;
    }

    private String nickname;
    private String score;
    private boolean me;
}
