/*
 * Contract for handlers that JsonLoader creates by reflection and hands one parsed response.
 */
package com.privatix.rosno.crossroads.b.http;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCallback {
	public void onJsonReceived(JSONObject json) throws JSONException;
}
