/*
 * Sends a sign-up request with nickname, email and password and reports the outcome to the
 * registration screen. onPreExecute checks the network first: with none it shows a dialog whose
 * cancel goes to RegistrationCancelListener, then cancels the task; otherwise it shows the
 * progress popup. doInBackground builds a GET address with the three values as query parameters
 * and loads the JSON reply into a BasicResponse. onPostExecute hides the popup, then either ends
 * the registration or passes an error code and message to the activity.
 */
package com.privatix.rosno.crossroads.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.privatix.rosno.crossroads.R;
import com.privatix.rosno.crossroads.model.player.BasicResponse;
import com.privatix.rosno.crossroads.b.http.JsonLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

/**
 * The registration task performs sign up process.
 */
final class RegistrationTask
		extends AsyncTask {

	/**
	 * The containing activity.
	 */
	final RegistrationActivity activity;

	/** The email. */
	private final String email;

	/** The password. */
	private final String password;

	/** The nickname. */
	private final String nickname;

	/**
	 * Instantiates a new registration task.
	 *
	 * @param activity the activity
	 * @param email the email
	 * @param nickname the nickname
	 * @param password the password
	 */
	public RegistrationTask(final RegistrationActivity activity,
			final String email, final String nickname, final String password) {
		super();
		this.activity = activity;
		this.email = email;
		this.nickname = nickname;
		this.password = password;
	}

	/**
	 * Sends the sign up request to server.
	 *
	 * @return the server's response
	 */
	private BasicResponse requestRegistration() {

		final String host = this.activity.getString(R.string.host);
		final StringBuilder builder = new StringBuilder(host);
		builder.append(this.activity.getString(R.string.registration_uri));

		try {
			// Each value is URL-encoded in UTF-8; String.valueOf turns a null email into the text
			// "null" rather than failing.
			builder.append("?nickname=").append(URLEncoder.encode(
					this.nickname, "UTF-8"));
			builder.append("&email=").append(URLEncoder.encode(
					String.valueOf(this.email), "UTF-8"));
			builder.append("&password=").append(URLEncoder.encode(
					this.password, "UTF-8"));

		} catch (final UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
		return (BasicResponse) JsonLoader.fetchJson(
				new HttpGet(builder.toString()), BasicResponse.class,
				this.activity.getResources().getBoolean(R.bool.gzipped));

	} //requestRegistration

	/*(non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected final Object doInBackground(final Object[] arg0) {
		return this.requestRegistration();
	}

	/*(non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(final Object result) {
		final BasicResponse response = (BasicResponse) result;

		super.onPostExecute(response);

		this.activity.disableProgressPopup();

		// A missing response or status is reported with code 1 and no message, while any code
		// other than 200 passes the server's own code and message on to handleError.
		if (response == null || response.getStatus() == null) {
			this.activity.handleError(1, null);

		} else if (response.getStatus().getCode() != 200) {
			this.activity.handleError(
					response.getStatus().getCode(),
					response.getStatus().getMessage());

		} else {
			// Only a status code of exactly 200 ends the registration.
			this.activity.endRegistration();

		}

	}

	/*(non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		if (!JsonLoader.isNetworkAvailable(this.activity)) {
			final AlertDialog.Builder b = new AlertDialog.Builder(this.activity);
			b.setMessage(this.activity.getString(R.string.no_connection_error));
			// Cancelling the dialog finishes the registration activity through this listener.
			b.setOnCancelListener(new RegistrationCancelListener(this));
			try {
				if (!this.activity.isFinishing()) {
					b.show();
				}
			} catch (final Throwable e) {
                Log.e(this.toString(), e.getMessage());
            }
			// The task is cancelled whether or not the dialog could be shown, so onPostExecute is
			// not reached and endRegistration cannot run.
			this.cancel(true);

		} else {
			this.activity.enableProgressPopup();
		}

	}

}
