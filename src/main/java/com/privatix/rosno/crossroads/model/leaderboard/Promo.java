/*
 * Promo entry of a leaderboard, holding the "img" and "url" strings. Both keys are required, and a
 * missing one makes onJsonReceived throw JSONException.
 */
package com.privatix.rosno.crossroads.model.leaderboard;

import com.privatix.rosno.crossroads.b.http.JsonCallback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Promo
    implements JsonCallback, Serializable
{

    public Promo()
    {
    }

    public final String getImg()
    {
        return img;
    }

    @Override
    public final void onJsonReceived(JSONObject jsonobject)
        throws JSONException
    {
        img = jsonobject.getString("img");
        url = jsonobject.getString("url");
    }

    public final String getUrl()
    {
        return url;
    }

    /**
     * Both stay null until parsed.
     */
    private String img;
    private String url;
}
