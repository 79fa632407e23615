package com.privatix.rosno.crossroads.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.privatix.rosno.crossroads.R;
import com.privatix.rosno.crossroads.model.player.PlayerResponse;
import com.privatix.rosno.crossroads.b.http.JsonLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

/**
 * The login task performs an authentication attempt of the user against the server backend
 * with the email and password.
 */
final class LoginTask extends AsyncTask {

	/**
	 * The containing activity.
	 */
	final LoginActivity activity;

	/** The email. */
	private final String email;

	/** The password. */
	private final String password;

	/**
	 * Instantiates a new login task.
	 *
	 * @param activity the activity
	 * @param email the email
	 * @param password the password
	 */
	public LoginTask(final LoginActivity activity,
			final String email, final String password) {
		super();
		this.activity = activity;
		this.email = email;
		this.password = password;
	}

	/**
	 * Sends an authentication request to the server.
	 *
	 * @return the player response
	 */
	private PlayerResponse requestLogin() {

		final String host = this.activity.getString(R.string.host);
		final StringBuilder builder = new StringBuilder(host);
		builder.append(this.activity.getString(R.string.auth_uri));

		try {
            // URL-encoding keeps characters such as & or = in the values from splitting the query.
            // A null email is sent as the text null.
            builder.append("?email=").append(URLEncoder.encode(
                    String.valueOf(this.email), "UTF-8"));
			// The password must not be null, because URLEncoder.encode throws on null.
			builder.append("&password=").append(URLEncoder.encode(
					this.password, "UTF-8"));

		} catch (final UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
		return (PlayerResponse) JsonLoader.fetchJson(
				new HttpGet(builder.toString()), PlayerResponse.class,
				this.activity.getResources().getBoolean(R.bool.gzipped));

	} //requestLogin

	/*(non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected final Object doInBackground(final Object[] arg0) {
		return this.requestLogin();
	}

	/*(non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(final Object result) {
		final PlayerResponse response = (PlayerResponse) result;

		super.onPostExecute(response);

		// Stopped before branching, so the animation ends on every outcome.
		this.activity.stopAnimation();

		// A missing response or status is reported as code 1 with no message. Any other non-200
		// code passes the server's own message.
		if (response == null || response.getStatus() == null) {
			this.activity.handleLoginError(1, null);

		} else if (response.getStatus().getCode() != 200) {
			this.activity.handleLoginError(
					response.getStatus().getCode(),
					response.getStatus().getMessage());

		} else {
			this.activity.handleLoginSuccess(response);

		}

	} //onPostExecute

	/*(non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		if (!JsonLoader.isNetworkAvailable(this.activity)) {
			final AlertDialog.Builder b = new AlertDialog.Builder(this.activity);
			b.setMessage(this.activity.getString(R.string.no_connection_error));
			b.setOnCancelListener(new LoginCancelListener(this));
			try {
				// The dialog is skipped for a finishing activity, and any failure while showing it
				// is only logged.
				if (!this.activity.isFinishing()) {
					b.show();
				}
			} catch (final Throwable e) {
                Log.e(this.toString(), e.getMessage());
            }
			// After cancel, onPostExecute is not called, so this path never reaches the error
			// handlers. startAnimation never ran, so nothing needs stopping.
			this.cancel(true);

		} else {
			this.activity.startAnimation();
		}

	}

} //LoginTask
