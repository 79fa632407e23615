/*
 * Checks how the reply models fill themselves from a JSONObject through onJsonReceived: a status
 * object with code and message, a leaderboard with promo and rows, and a player. A missing
 * required field makes reading throw JSONException; optional fields take defaults.
 */
package com.privatix.rosno.crossroads.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.privatix.rosno.crossroads.b.http.JsonCallback;
import com.privatix.rosno.crossroads.model.leaderboard.Leaderboard;
import com.privatix.rosno.crossroads.model.leaderboard.LeaderboardResponse;
import com.privatix.rosno.crossroads.model.leaderboard.Ranking;
import com.privatix.rosno.crossroads.model.leaderboard.SimpleResponse;
import com.privatix.rosno.crossroads.model.player.Player;
import com.privatix.rosno.crossroads.model.player.PlayerResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** Reading the server's replies: model/api, model/leaderboard, model/player. */
public class ServerReplyTest {

	/**
	 * Written without braces so it can be spliced into larger objects.
	 */
	private static final String OK = "\"response\":{\"status\":200,\"message\":\"OK\"}";

	/**
	 * Returns the same target, typed, so a test can read it and inspect it in one expression.
	 */
	private static <T extends JsonCallback> T read(final T target, final String json) throws JSONException {
		target.onJsonReceived(new JSONObject(json));
		return target;
	}

	/**
	 * Passes only when reading throws JSONException; a read that succeeds fails the test.
	 */
	private static void refused(final JsonCallback target, final String json) {
		try {
			read(target, json);
			fail("read " + json);
		} catch (final JSONException expected) {
			// a required field is missing
		}
	}

	@Test
	public void statusNeedsCodeAndMessage() throws JSONException {
		final SimpleResponse r = read(new SimpleResponse(), "{\"response\":{\"status\":409,\"message\":\"Занят\"}}");
		assertEquals(409, r.getStatus().getCode());
		assertEquals("Занят", r.getStatus().getMessage());
		// The status must sit under "response", and both "status" and "message" are required.
		refused(new SimpleResponse(), "{\"status\":200,\"message\":\"OK\"}");
		refused(new SimpleResponse(), "{\"response\":{\"status\":200}}");
		refused(new SimpleResponse(), "{\"response\":{\"message\":\"OK\"}}");
	}

	@Test
	public void leaderboardKeepsRowsAndNeedsItsFields() throws JSONException {
		final String promo = "\"promo\":{\"img\":\"http://h/p.png\",\"url\":\"http://h/\"}";
		final LeaderboardResponse r = read(new LeaderboardResponse(), "{" + OK + ",\"data\":{" + promo
				+ ",\"users\":[{\"nickname\":\"Петя\",\"score\":\"0300\",\"me\":false},"
				+ "{\"nickname\":\"Вася\",\"score\":120,\"me\":true}]}}");
		final Leaderboard board = r.getData();
		assertEquals("http://h/p.png", board.getPromo().getImg());
		assertEquals(2, board.getUsers().size());
		final Ranking first = (Ranking) board.getUsers().get(0), second = (Ranking) board.getUsers().get(1);
		assertEquals("Петя", first.getNickname());
		// A score is kept as text: "0300" keeps its leading zero, and the number 120 comes back as
		// "120".
		assertEquals("0300", first.getScore());
		assertFalse(first.isMe());
		assertEquals("120", second.getScore());
		assertTrue(second.isMe());

		// a refusal has no data
		assertNull(read(new LeaderboardResponse(), "{\"response\":{\"status\":400,\"message\":\"x\"}}").getData());
		// a new reading drops the old rows
		read(board, "{" + promo + ",\"users\":[]}");
		assertEquals(0, board.getUsers().size());

		// Each of these lacks one required field: promo, users, promo url, a row's "me", and a
		// row's nickname.
		refused(new Leaderboard(), "{\"users\":[]}");
		refused(new Leaderboard(), "{" + promo + "}");
		refused(new Leaderboard(), "{\"promo\":{\"img\":\"i\"},\"users\":[]}");
		refused(new Leaderboard(), "{" + promo + ",\"users\":[{\"nickname\":\"a\",\"score\":\"1\"}]}");
		refused(new Leaderboard(), "{" + promo + ",\"users\":[{\"score\":\"1\",\"me\":true}]}");
	}

	@Test
	public void playerNeedsNicknameOnly() throws JSONException {
		final PlayerResponse r = read(new PlayerResponse(), "{" + OK + ",\"data\":{\"nickname\":\"Вася\",\"score\":9000000000}}");
		assertEquals("Вася", r.getData().getNickname());
		// 9000000000 is beyond int range and is read into a long.
		assertEquals(9000000000L, r.getData().getScore());
		// A player without a score reads as 0.
		assertEquals(0, read(new Player(), "{\"nickname\":\"Вася\"}").getScore());

		final PlayerResponse refusal = read(new PlayerResponse(), "{\"response\":{\"status\":403,\"message\":\"x\"}}");
		assertEquals(403, refusal.getStatus().getCode());
		// Unlike the leaderboard, a refused player reply still has a data object, only with no
		// nickname.
		assertNull(refusal.getData().getNickname());
		refused(new Player(), "{\"score\":5}");
	}
}
