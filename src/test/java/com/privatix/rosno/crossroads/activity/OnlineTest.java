/*
 * Drives the registration, login and leaderboard screens and the highscore upload end to end
 * against a GameServer that is started on the port of R.string.host before each test and stopped
 * after it. AsyncTasks are queued on a paused executor, so a test clicks a button and then calls
 * settle() to run the queued work and the main-thread messages it posts. Players are created
 * directly through call() and player(), without the UI, and noNetwork() clears the active network
 * to reach the no-connection dialog. The checks read dialogs, toasts, result codes, list rows and
 * UserPrefs.
 */
package com.privatix.rosno.crossroads.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privatix.rosno.crossroads.R;
import com.privatix.rosno.crossroads.b.crypto.AesCrypto;
import com.privatix.rosno.crossroads.b.http.JsonLoader;
import com.privatix.rosno.crossroads.data.SubmitScheduler;
import com.privatix.rosno.crossroads.data.UserPrefs;
import com.privatix.rosno.crossroads.model.api.ApiResponse;

import gameserver.GameServer;

import org.apache.http.client.methods.HttpGet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The online screens and the highscore, against the server stand-in at R.string.host.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

	/**
	 * The Robolectric application, used for resources, system services and the shared preferences
	 * file.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Holds every AsyncTask's background work until runAll() is called, so a test can look at the
	 * screen while a request is still pending.
	 */
	private final PausedExecutorService tasks = new PausedExecutorService();

	@Before
	public void startServer() throws Exception {
		// The port is parsed out of the same host string the app requests go to, so the app's
		// traffic reaches this server.
		GameServer.start(Uri.parse(this.context.getString(R.string.host)).getPort());
		// Must run before any activity is built, or its AsyncTasks would go to the default
		// executor and finish on their own.
		ShadowPausedAsyncTask.overrideExecutor(this.tasks);
	}

	@After
	public void stopServer() {
		GameServer.stop();
	}

	/** Runs the AsyncTasks and what they post, until nothing is left. */
	private void settle() {
		// Idling the main looper first delivers posted results; runAll() then runs background work
		// those results may have started, and the loop ends only when a pass finds nothing queued.
		do {
			shadowOf(getMainLooper()).idle();
		} while (this.tasks.runAll() > 0);
	}

	/** A request of the app's own kind, for players the test needs. */
	private int call(final String uriAndQuery) {
		// Runs synchronously on the test thread, outside AsyncTask, and reads the gzip setting
		// from the same resource the app uses so the request matches the app's own.
		final ApiResponse r = (ApiResponse) JsonLoader.fetchJson(
				new HttpGet(this.context.getString(R.string.host) + uriAndQuery), ApiResponse.class,
				this.context.getResources().getBoolean(R.bool.gzipped));
		return r.getStatus().getCode();
	}

	private void player(final String nick, final String email, final long score) {
		// Registration must succeed before the rating call, because that call authenticates with
		// the same e-mail and password.
		assertEquals(200, call("registration?nickname=" + nick + "&email=" + email + "&password=pw"));
		// Sends the score with AesCrypto.getKey() as the last parameter, so the player exists on
		// the server with that score before any screen opens.
		assertEquals(200, call("myrating?a=" + email + "&b=pw&c=" + score + "&d=" + AesCrypto.getKey()));
	}

	private static void type(final Activity a, final int id, final String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private void noNetwork() {
		// With no active network info the app sees itself offline, while call() keeps working
		// because it never checks connectivity.
		shadowOf((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** The no-connection dialog is up; cancelling it closes the screen. */
	private static void cancelNoConnection(final Activity a) {
		final AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.no_connection_error), shadowOf(d).getMessage().toString());
		// Idling after cancel() lets the dialog's cancel handling run before the activity is
		// checked for finishing.
		d.cancel();
		shadowOf(getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	private RegistrationActivity register(final String email, final String nick, final String password) {
		// setup() takes the activity through create, start and resume, so its views exist; the
		// helper clicks but does not settle, so the caller can see the state while the request
		// waits.
		final RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		type(a, R.id.email, email);
		type(a, R.id.nickname, nick);
		type(a, R.id.password, password);
		a.findViewById(R.id.register_button).performClick();
		return a;
	}

	@Test
	public void registrationStoresPlayerOrShowsRefusal() {
		RegistrationActivity a = register("vasya@mail.ru", "Вася", "secret");
		// Read before settle(): the progress popup is up only while the request sits in the paused
		// executor.
		final Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		settle();
		assertFalse(popup.isShowing());
		assertTrue(a.isFinishing());

		// Differs from the first e-mail only in letter case and is still refused, keeping the
		// screen open with the duplicate-e-mail toast.
		a = register("VASYA@mail.ru", "Петя", "other");
		settle();
		assertFalse(a.isFinishing());
		assertEquals("E-mail VASYA@mail.ru уже зарегистрирован", ShadowToast.getTextOfLatestToast());

		// A nickname of a single space counts as blank and brings the fill-all-fields toast.
		a = register("petya@mail.ru", " ", "other");
		settle();
		assertFalse(a.isFinishing());
		assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());

		noNetwork();
		a = register("petya@mail.ru", "Петя", "other");
		settle();
		cancelNoConnection(a);
		// A direct rating call answering 403 shows the offline attempt never reached the server.
		assertEquals(403, call("myrating?a=petya@mail.ru&b=other&c=1&d=k")); // never registered
	}

	private LoginActivity login(final String email, final String password) {
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.email, email);
		type(a, R.id.password, password);
		a.findViewById(R.id.login_button).performClick();
		// Unlike register(), this helper settles itself, so callers see the finished outcome.
		settle();
		return a;
	}

	@Test
	public void loginStoresPlayerOrShowsRefusal() {
		player("Вася", "vasya@mail.ru", 120);

		LoginActivity a = login("vasya@mail.ru", "wrong");
		assertFalse(a.isFinishing());
		assertEquals("Неверный пароль", ShadowToast.getTextOfLatestToast());
		// A refused login leaves nothing in UserPrefs.
		assertEquals(null, UserPrefs.getEmail());

		a = login("vasya@mail.ru", "pw");
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("vasya@mail.ru", UserPrefs.getEmail());
		assertEquals("pw", UserPrefs.getPassword());
		assertEquals("Вася", UserPrefs.getNickname());
		// Reads the raw preference, bypassing UserPrefs, to show the password is not stored as
		// typed.
		final String stored = this.context.getSharedPreferences(this.context.getString(R.string.shared_prefs_name),
				Context.MODE_PRIVATE).getString("password", null);
		assertNotEquals("pw", stored);

		noNetwork();
		a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Clicked with empty fields: the no-connection dialog still comes up, and cancelling it
		// ends with RESULT_CANCELED.
		a.findViewById(R.id.login_button).performClick();
		cancelNoConnection(a);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	/** Opens the leaderboard and returns its rows' views. */
	private View[] openRating(final RatingActivity[] out) {
		// Loading starts on creation, so settling right away completes the leaderboard request;
		// the activity is handed back through out[0] because the method already returns the rows.
		final RatingActivity a = Robolectric.buildActivity(RatingActivity.class).setup().get();
		settle();
		out[0] = a;
		final ListAdapter adapter = ((ListView) a.findViewById(R.id.rating_list)).getAdapter();
		// No adapter means the load failed, which the caller sees as null.
		if (adapter == null) {
			return null;
		}
		final View[] rows = new View[adapter.getCount()];
		for (int i = 0; i < rows.length; i++) {
			// Each row is built fresh with no recycled view and no parent, as the list would show
			// it.
			rows[i] = adapter.getView(i, null, null);
		}
		return rows;
	}

	private static String text(final View row, final int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void leaderboardListsRowsAndPromo() {
		player("Вася", "vasya@mail.ru", 120);
		player("Петя", "petya@mail.ru", 300);
		player("Коля", "kolya@mail.ru", 50);
		// Only the e-mail is saved; it is enough to mark the middle player's row as the current
		// user.
		UserPrefs.saveEmail("vasya@mail.ru");

		final RatingActivity[] a = new RatingActivity[1];
		final View[] rows = openRating(a);
		assertEquals(3, rows.length);
		// Rows come sorted by score, highest first, with positions written as "1.", "2.", "3.".
		final String[][] expected = {{"1.", "Петя", "300"}, {"2.", "Вася", "120"}, {"3.", "Коля", "50"}};
		for (int i = 0; i < 3; i++) {
			assertEquals(expected[i][0], text(rows[i], R.id.position));
			assertEquals(expected[i][1], text(rows[i], R.id.nickname));
			assertEquals(expected[i][2], text(rows[i], R.id.score));
		}
		// The current user's row gets the rating_current_user drawable and white text; the others
		// use the dark colour and gray score text.
		assertEquals(R.drawable.rating_current_user, shadowOf(rows[1].getBackground()).getCreatedFromResId());
		assertEquals(Color.WHITE, ((TextView) rows[1].findViewById(R.id.nickname)).getCurrentTextColor());
		assertEquals(this.context.getColor(R.color.rating_list_dark), ((ColorDrawable) rows[0].getBackground()).getColor());
		assertEquals(this.context.getColor(R.color.rating_list_dark), ((ColorDrawable) rows[2].getBackground()).getColor());
		assertEquals(this.context.getColor(R.color.text_dark_gray), ((TextView) rows[2].findViewById(R.id.score)).getCurrentTextColor());

		assertEquals(View.VISIBLE, a[0].avatarImage.getVisibility());
		assertEquals(View.GONE, a[0].avatarProgress.getVisibility());
		assertNotNull(a[0].avatarImage.getDrawable());

		// Stopping the server makes the next load fail, so no adapter is set and the rating_error
		// toast shows.
		GameServer.stop();
		assertEquals(null, openRating(a));
		assertEquals(this.context.getString(R.string.rating_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newHighscoreIsSentAndShownInLeaderboard() throws Exception {
		player("Вася", "vasya@mail.ru", 120);
		UserPrefs.saveEmail("vasya@mail.ru");
		UserPrefs.savePassword("pw");

		// Saving a higher score marks it unsent; the scheduler then uploads it off the test
		// thread, polled here for up to 100 × 50 ms = 5 s until the flag flips.
		UserPrefs.saveHighscore(700);
		SubmitScheduler.submitHighscore(this.context);
		for (int i = 0; i < 100 && !UserPrefs.isHighscoreSent(); i++) {
			Thread.sleep(50);
		}
		assertTrue(UserPrefs.isHighscoreSent());

		final View[] rows = openRating(new RatingActivity[1]);
		// 700 replaces the earlier 120 and tops the list, and as the current user's row its score
		// is white.
		assertEquals("700", text(rows[0], R.id.score));
		assertEquals(Color.WHITE, ((TextView) rows[0].findViewById(R.id.score)).getCurrentTextColor());
	}
}
