// Stands in for the game's server (registration, auth, myrating, rating, promo image) on this machine.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * Answers GET /registration, /auth, /myrating and /rating with
 * {"response":{"status":…,"message":…},"data":…} (gzipped when the client accepts gzip),
 * and GET /promo.png. Players live in memory until stop().
 */
public final class GameServer {

	/** One registered player. */
	private static final class Player {
		String nickname;
		String email;
		String password;
		long score;
	}

	private static HttpServer server;

	/** Players by email, in registration order. */
	private static Map<String, Player> players;

	/** The promo image, made once. */
	private static byte[] promo;

	public static void main(final String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("GameServer on http://127.0.0.1:" + args[0] + "/");
	}

	/** Starts an empty server on 127.0.0.1:port. */
	public static synchronized void start(final int port) throws IOException {
		players = new LinkedHashMap<>();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", GameServer::handle);
		server.start();
	}

	/** Stops the server; its players are dropped. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static synchronized void handle(final HttpExchange exchange) throws IOException {
		try {
			final String path = exchange.getRequestURI().getPath();
			if (path.equals("/promo.png")) {
				send(exchange, "image/png", promoImage(), false);
				return;
			}
			final Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
			final String json;
			switch (path) {
				case "/registration": json = registration(q); break;
				case "/auth": json = auth(q); break;
				case "/myrating": json = myrating(q); break;
				case "/rating": json = rating(q, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"); break;
				default: json = reply(404, "Нет такого метода: " + path, null);
			}
			final String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
			send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8),
					accept != null && accept.contains("gzip"));
		} finally {
			exchange.close();
		}
	}

	// nickname, email, password: a new player
	private static String registration(final Map<String, String> q) {
		final String nickname = q.get("nickname"), email = q.get("email"), password = q.get("password");
		if (isEmpty(nickname) || isEmpty(email) || isEmpty(password)) {
			return reply(400, "Заполните все поля", null);
		}
		if (players.containsKey(email.toLowerCase())) {
			return reply(409, "E-mail " + email + " уже зарегистрирован", null);
		}
		final Player p = new Player();
		p.nickname = nickname;
		p.email = email;
		p.password = password;
		players.put(email.toLowerCase(), p);
		return reply(200, "Игрок " + nickname + " зарегистрирован", null);
	}

	// email, password: the player's nickname and score
	private static String auth(final Map<String, String> q) {
		final Player p = find(q.get("email"));
		if (p == null) {
			return reply(404, "Игрок с таким e-mail не найден", null);
		}
		if (!p.password.equals(q.get("password"))) {
			return reply(403, "Неверный пароль", null);
		}
		return reply(200, "OK", "{\"nickname\":" + quote(p.nickname) + ",\"score\":" + p.score + "}");
	}

	// a email, b password, c score, d application key, e device id: keeps a better score
	private static String myrating(final Map<String, String> q) {
		final Player p = find(q.get("a"));
		if (p == null || !p.password.equals(q.get("b"))) {
			return reply(403, "Неверный e-mail или пароль", null);
		}
		if (isEmpty(q.get("d"))) {
			return reply(400, "Нет ключа приложения", null);
		}
		final long score;
		try {
			score = Long.parseLong(q.get("c"));
		} catch (final NumberFormatException e) {
			return reply(400, "Неверный счёт: " + q.get("c"), null);
		}
		if (score <= p.score) {
			return reply(200, "Рекорд " + p.score + " не побит", null);
		}
		p.score = score;
		return reply(200, "Новый рекорд " + score, null);
	}

	// type, email (optional): players by score, the asker's row marked "me"
	private static String rating(final Map<String, String> q, final String base) {
		if (!"all".equals(q.get("type"))) {
			return reply(400, "Неизвестный рейтинг: " + q.get("type"), null);
		}
		final List<Player> sorted = new ArrayList<>(players.values());
		sorted.sort((a, b) -> Long.compare(b.score, a.score));
		final StringBuilder users = new StringBuilder("[");
		for (final Player p : sorted) {
			if (users.length() > 1) {
				users.append(',');
			}
			users.append("{\"nickname\":").append(quote(p.nickname))
					.append(",\"score\":").append(quote(Long.toString(p.score)))
					.append(",\"me\":").append(q.get("email") != null && p.email.equalsIgnoreCase(q.get("email")))
					.append('}');
		}
		users.append(']');
		return reply(200, "OK", "{\"promo\":{\"img\":" + quote(base + "promo.png") + ",\"url\":" + quote(base)
				+ "},\"users\":" + users + "}");
	}

	private static Player find(final String email) {
		return email == null ? null : players.get(email.toLowerCase());
	}

	private static boolean isEmpty(final String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String reply(final int status, final String message, final String data) {
		return "{\"response\":{\"status\":" + status + ",\"message\":" + quote(message) + "}"
				+ (data != null ? ",\"data\":" + data : "") + "}";
	}

	/** A JSON string; anything outside printable ASCII goes as \\uXXXX. */
	private static String quote(final String s) {
		final StringBuilder b = new StringBuilder("\"");
		for (final char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}

	private static Map<String, String> query(final String raw) {
		final Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (final String pair : raw.split("&")) {
				final int eq = pair.indexOf('=');
				final String name = eq < 0 ? pair : pair.substring(0, eq);
				final String value = eq < 0 ? "" : pair.substring(eq + 1);
				q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static void send(final HttpExchange exchange, final String type, byte[] body, final boolean gzip)
			throws IOException {
		if (gzip) {
			final ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
				out.write(body);
			}
			body = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A 64×64 PNG: a green square with a white road cross. */
	private static byte[] promoImage() throws IOException {
		if (promo == null) {
			final BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			final Graphics2D g = image.createGraphics();
			g.setColor(new Color(0x2E7D32));
			g.fillRect(0, 0, 64, 64);
			g.setColor(Color.WHITE);
			g.fillRect(26, 0, 12, 64);
			g.fillRect(0, 26, 64, 12);
			g.dispose();
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			promo = out.toByteArray();
		}
		return promo;
	}
}
