/*
 * Fetches a leaderboard from the server on a background thread and hands the result to the rating
 * screen. onPreExecute runs first: with no network it shows a dialog whose cancel goes to
 * RatingCancelListener, then cancels the task; otherwise it shows the progress popup.
 * doInBackground builds the request address and loads the JSON into a LeaderboardResponse.
 * onPostExecute hides the popup, then either fills the table or reports an error.
 */
package com.privatix.rosno.crossroads.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.privatix.rosno.crossroads.R;
import com.privatix.rosno.crossroads.model.leaderboard.LeaderboardResponse;
import com.privatix.rosno.crossroads.b.http.JsonLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

/**
 * The rating fetch task downloads leaderboard contents.
 */
final class RatingFetchTask
		extends AsyncTask {

	/**
	 * The containing activity.
	 */
	final RatingActivity activity;

	/** The type. */
	private final String type;

	/** The email. */
	private final String email;

	/**
	 * Instantiates a new rating fetch task.
	 *
	 * @param activity the activity
	 * @param type the type
	 * @param email the email
	 */
	public RatingFetchTask(final RatingActivity activity,
			final String type, final String email) {
		super();
		this.activity = activity;
		this.type = type;
		this.email = email;
	}

	/**
	 * Sends a leaderboard request to server.
	 *
	 * @return the ranking result
	 */
	private LeaderboardResponse requestRanking() {

		// The address is the host string followed by the rating path, with type as the first query
		// parameter; when email is null the address ends after type.
		final String host = this.activity.getString(R.string.host);
		final StringBuilder builder = new StringBuilder(host);
		builder.append(this.activity.getString(R.string.rating_uri));
		builder.append("?type=").append(this.type);
		if (this.email != null) {
			try {
				builder.append("&email=").append(URLEncoder.encode(
						this.email, "UTF-8"));
			} catch (final UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this exception is not
				// expected and is rethrown unchecked.
				throw new IllegalStateException(e);
			}
		}

		return (LeaderboardResponse) JsonLoader.fetchJson(
				new HttpGet(builder.toString()), LeaderboardResponse.class,
				this.activity.getResources().getBoolean(R.bool.gzipped));

	} //requestRanking

	/*(non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected final Object doInBackground(final Object[] arg0) {
		return this.requestRanking();
	}

	/*(non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(final Object result) {
		final LeaderboardResponse response = (LeaderboardResponse) result;

		super.onPostExecute(response);

		this.activity.disableProgressPopup();

		// Any missing layer (response, status or data) counts as an error before the code is read,
		// so a status of 200 with null data still goes to handleRankingError.
		if (response == null || response.getStatus() == null || response.getData() == null) {
			this.activity.handleRankingError();

		} else if (response.getStatus().getCode() != 200) {
			this.activity.handleRankingError();

		} else {
			this.activity.populateTable(response);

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
			b.setOnCancelListener(new RatingCancelListener(this));
			try {
				if (!this.activity.isFinishing()) {
					b.show();
				}
			} catch (final Throwable e) {
                Log.e(this.toString(), e.getMessage());
            }
			// Cancelling here means onPostExecute is not called for this task, so only the dialog
			// tells the user about the missing network.
			this.cancel(true);

		} else {
			this.activity.enableProgressPopup();
		}

	}

}
