package com.privatix.rosno.crossroads.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The avatar download task fetches an image for the rating screen.
 */
final class AvatarDownloadTask
		extends AsyncTask {

	/**
	 * The containing activity.
	 */
	private RatingActivity activity;

	/**
	 * The image URL.
	 */
	private final String url;

	/** The image. */
	private BitmapDrawable image;

	/**
	 * Instantiates a new avatar download task.
	 *
	 * @param activity the activity
	 * @param url the image address
	 */
	public AvatarDownloadTask(final RatingActivity activity, final String url) {
		super();
		this.activity = activity;
		this.url = url;
	}

	/**
	 * Downloads the image from its address.
	 *
	 * @return nothing
	 */
	private Void downloadImage() {

		// Declared outside the try so the finally block can close it; it stays null if opening the
		// connection fails.
		InputStream in = null;
		try {
			final URL imageUrl = new URL(this.url);
			final URLConnection connection = imageUrl.openConnection();
			in = connection.getInputStream();
			final BufferedInputStream bis = new BufferedInputStream(in);
			// Starts at 30720 bytes (1024 * 30) and grows as needed; data is copied through a
			// 4096-byte buffer.
			final ByteArrayOutputStream bs =
					new ByteArrayOutputStream(1024 * 30);
			final byte[] buffer = new byte[1024 * 4];
			int read = 0;
			while ((read = bis.read(buffer)) != -1) {
				bs.write(buffer, 0, read);
			}
			// Flushing and closing a ByteArrayOutputStream have no effect, so toByteArray still
			// returns every byte collected.
			bs.flush();
			bs.close();
			final byte[] imageBytes = bs.toByteArray();
			this.image = new BitmapDrawable(new ByteArrayInputStream(imageBytes));

		} catch (final Throwable e) {
            // Any failure, including errors, is only logged. The image stays null, so
            // onPostExecute hides the whole avatar layout.
            Log.e(getClass().toString(),
                    "Exception downloading image", e);
        } finally {
			if (in != null) {
				try {
					in.close();
				} catch (final IOException e) {
					Log.e(getClass().toString(), "Exception closing image stream", e);
				}
			}
		}

		// The image reaches onPostExecute through the field, not through the return value.
		return null;

	} //downloadImage

	/*(non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected final Object doInBackground(final Object[] params) {
		return this.downloadImage();
	}

	/*(non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute((Void) result);
		// A null image means the download failed. The progress indicator is hidden only on
		// success, because otherwise the whole layout goes away.
		if (this.image == null) {
			this.activity.avatarLayout.setVisibility(View.GONE);
		} else {
			this.activity.avatarImage.setImageDrawable(this.image);
			this.activity.avatarProgress.setVisibility(View.GONE);
			this.activity.avatarImage.setVisibility(View.VISIBLE);
		}
	} //onPostExecute

}
