package com.privatix.rosno.crossroads.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.privatix.rosno.crossroads.R;
import com.privatix.rosno.crossroads.data.UserPrefs;
import com.privatix.rosno.crossroads.model.leaderboard.Leaderboard;
import com.privatix.rosno.crossroads.model.leaderboard.LeaderboardResponse;

/**
 * The leaderboard: fetched by a RatingFetchTask on opening, with the promo image above it.
 */
public final class RatingActivity extends Activity {

	/** The promo image, its frame and its progress (AvatarDownloadTask). */
	View avatarLayout;
	ImageView avatarImage;
	View avatarProgress;

	/** The rows. */
	private ListView list;

	/** The progress popup. */
	private ProgressDialog progress;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rating);
		this.avatarLayout = this.findViewById(R.id.avatar_layout);
		this.avatarImage = (ImageView) this.findViewById(R.id.avatar_image);
		this.avatarProgress = this.findViewById(R.id.avatar_progress);
		this.list = (ListView) this.findViewById(R.id.rating_list);
		// A new fetch runs on every creation, including the recreation Android does on rotation.
		new RatingFetchTask(this, "all", UserPrefs.getEmail()).execute();
	}

	/** Shows the progress popup while the server answers. */
	final void enableProgressPopup() {
		this.progress = ProgressDialog.show(this, null, this.getString(R.string.loading), true);
	}

	/** Hides the progress popup. */
	final void disableProgressPopup() {
		// The popup is null until first shown, so hiding it before that does nothing.
		if (this.progress != null) {
			this.progress.dismiss();
		}
	}

	/** The rating could not be fetched. */
	final void handleRankingError() {
		Toast.makeText(this, R.string.rating_error, Toast.LENGTH_LONG).show();
	}

	/** Lists the rows and starts the promo image download. */
	final void populateTable(final LeaderboardResponse response) {
		final Leaderboard board = response.getData();
		// The adapter gets the users list as the response holds it.
		this.list.setAdapter(new RatingListAdapter(this, board.getUsers()));
		// The promo image download starts only after the rows are listed, so an error in fetching
		// leaves out both.
		new AvatarDownloadTask(this, board.getPromo().getImg()).execute();
	}

}
