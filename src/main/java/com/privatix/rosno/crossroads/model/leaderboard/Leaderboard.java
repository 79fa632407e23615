/*
 * Parsed leaderboard payload. onJsonReceived reads the required "promo" object into a Promo and
 * the required "users" array into Ranking entries in array order; a missing key throws
 * JSONException.
 */
package com.privatix.rosno.crossroads.model.leaderboard;

import com.privatix.rosno.crossroads.b.http.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Leaderboard
    implements JsonCallback, Serializable
{

    public Leaderboard()
    {
    }

    /**
     * Null until onJsonReceived runs; each call replaces the list with a new one.
     */
    public final List getUsers()
    {
        return users;
    }

    @Override
    public final void onJsonReceived(JSONObject jsonobject)
        throws JSONException
    {
        promo = new Promo();
        promo.onJsonReceived(jsonobject.getJSONObject("promo"));
        JSONArray jsonarray = jsonobject.getJSONArray("users");
        users = new ArrayList(jsonarray.length());
        for(int i = 0; i < jsonarray.length(); i++)
        {
            Ranking ranking = new Ranking();
            ranking.onJsonReceived(jsonarray.getJSONObject(i));
            users.add(ranking);
        }

    }

    public final Promo getPromo()
    {
        return promo;
    }

    private Promo promo;
    private List users;
}
