/*
 * Sends the stored best score to the rating server and records success in UserPrefs. run does
 * nothing without a network, without a stored email, with a score of 0 or less, or when the score
 * is already marked sent. It builds a GET request from the host and rating path resources with the
 * email, password, score, the value of AesCrypto.getKey() and, when present, the device's
 * ANDROID_ID setting. The score is marked sent only on status code 200, so any other outcome
 * leaves it to be sent again on a later run.
 */
package com.privatix.rosno.crossroads.data;

import android.content.Context;
import android.provider.Settings;

import com.privatix.rosno.crossroads.R;
import com.privatix.rosno.crossroads.model.leaderboard.SimpleResponse;
import com.privatix.rosno.crossroads.b.crypto.AesCrypto;
import com.privatix.rosno.crossroads.b.http.JsonLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

public final class HighscoreSubmitter implements Runnable
{
     /** Контекст, из которого запущена отправка. */
    private final Context context;
    
    public HighscoreSubmitter(final Context context)
    {
        this.context = context;
    }

    @Override
    public final void run()
    {
    	if(JsonLoader.isNetworkAvailable(context)){				
			UserPrefs.getInstance();
			final String email = UserPrefs.getEmail();
			final String password = UserPrefs.getPassword();
			final long score = UserPrefs.getHighscore();
	         
	        final boolean isHighscoreSent = UserPrefs.isHighscoreSent();
	         
	        final boolean hasEmail = UserPrefs.getEmail() != null;
	         
	        if (hasEmail && score > 0 && isHighscoreSent == false)
	        {
	            final String host = context.getString(R.string.host);
	            final StringBuilder requestBuilder = new StringBuilder(host);
	            requestBuilder.append(context.getString(R.string.myrating_uri));
	             
	            try
	            {
	                // Email and password are URL-encoded as UTF-8; the score is appended as a
	                // plain decimal number.
	                requestBuilder.append("?a=").append(URLEncoder.encode(email, "UTF-8"));
	                requestBuilder.append("&b=").append(URLEncoder.encode(password, "UTF-8"));
	                requestBuilder.append("&c=").append(score);
	                requestBuilder.append("&d=").append(AesCrypto.getKey());
	                
	                final String androidIdRaw = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
	                // The ID is trimmed and left out entirely when the setting is null or blank.
	                String androidId = androidIdRaw != null ? androidIdRaw.trim() : null;
	                if(androidId != null && !androidId.equals("")){
	                	requestBuilder.append("&e=").append(androidId);
	                }
	            }
	            catch (UnsupportedEncodingException e)
	            { throw new IllegalStateException(e); }   
	             
	            final HttpGet request = new HttpGet(requestBuilder.toString());
	            final SimpleResponse response = (SimpleResponse) JsonLoader.fetchJson(request, SimpleResponse.class, context.getResources().getBoolean(R.bool.gzipped));
	             
	            // The null checks on the response and its status keep an empty reply from
	            // throwing; only code 200 sets the sent flag.
	            if (response != null && response.getStatus() != null && response.getStatus().getCode() == 200){
	                UserPrefs.setHighscoreSent(true);
	            }
	        }
    	}
    }
}
