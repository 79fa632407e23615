package com.privatix.rosno.crossroads.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privatix.rosno.crossroads.R;
import com.privatix.rosno.crossroads.model.leaderboard.Ranking;

import java.util.List;

/**
 * The rating list adapter takes care of layout including rows in the ratings listview.
 */
final class RatingListAdapter
		extends BaseAdapter {

	/** The containing activity. */
	private RatingActivity activity;

	/** The entries. */
	private final List entries;

	/**
	 * Instantiates a new rating list adapter.
	 *
	 * @param activity the activity
	 * @param entries the entries
	 */
	public RatingListAdapter(final RatingActivity activity,
			final List entries) {
		super();
		this.activity = activity;
		this.entries = entries;
	}

	/*(non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return this.entries.size();
	}

	/*(non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(final int index) {
		return this.getEntry(index);
	}

	/*(non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(final int index) {
		// The row index serves as the id.
		return index;
	}

	/*(non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int index, final View view, final ViewGroup viewGroup) {

		View v = view;
		// Views are recycled, so every branch below must set the background and all three colors
		// to clear values left by an earlier row.
		if (v == null) {
			final LayoutInflater inflater = this.activity.getLayoutInflater();
			v = inflater.inflate(R.layout.rating_item, null);
		}

		final LinearLayout root = (LinearLayout) v.findViewById(R.id.rating_item_layout);
		final Ranking r = this.getEntry(index);

		final TextView position = (TextView) v.findViewById(R.id.position);
		// Positions count from 1, so index 0 shows "1.".
		position.setText(String.format("%d.", index + 1));

		final TextView nickname = (TextView) v.findViewById(R.id.nickname);
		nickname.setText(r.getNickname());

		final TextView score = (TextView) v.findViewById(R.id.score);
		score.setText(r.getScore());

		// The current user's row overrides the striping with its own background and white text.
		if (r.isMe()) {
			root.setBackgroundResource(R.drawable.rating_current_user);
			position.setTextColor(Color.WHITE);
			nickname.setTextColor(Color.WHITE);
			score.setTextColor(Color.WHITE);

		} else {
			// Even indexes are dark and odd ones light, so the rows showing 1., 3. and 5. are
			// dark.
			if (index % 2 == 0) {
				root.setBackgroundColor(this.activity.getResources()
						.getColor(R.color.rating_list_dark));
			} else {
				root.setBackgroundColor(this.activity.getResources()
						.getColor(R.color.rating_list_light));
			}
			final int color = this.activity.getResources()
					.getColor(R.color.text_dark_gray);
			position.setTextColor(color);
			nickname.setTextColor(color);
			score.setTextColor(color);
		}

		return v;
	}

	/**
	 * Gets the entry.
	 *
	 * @param index the index
	 * @return the entry
	 */
	private Ranking getEntry(final int index) {
		return (Ranking) this.entries.get(index);
	}

}
