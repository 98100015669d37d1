/*
 * A stand-in for the app's own HTTP server (members, verification codes, friends, news, images), for
 * the Robolectric tests (same JVM) and for local runs. It is not the real server: all state lives in
 * memory, seeded from seed.json and the PNG files beside this class, and the "SMS" code is printed to
 * System.out and readable through lastCode(mobile).
 * Run alone: java -cp <compiled classes and resources>:gson-2.13.2.jar stubserver.StubServer [port]
 * (default port 18080, bound to the loopback address only).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

	/** One HTTP answer. */
	private record Reply(int code, String type, byte[] data) {}

	private static final Reply NOT_FOUND = new Reply(404, "text/plain;charset=UTF-8", "not found".getBytes(UTF_8));
	private static final Set<String> NEEDS_TOKEN = Set.of("/api/v20/member/editPassword.jhtml", "/api/v20/member/updateUserInfo.jhtml",
			"/api/v20/member/searchMember.jhtml", "/api/friendList.jhtml", "/api/v20/news/newsTypeList.jhtml", "/api/v20/news/newsList.jhtml");
	private static final SecureRandom RANDOM = new SecureRandom();
	private static StubServer running;

	// The server's state; every access holds the StubServer.class lock.
	private static final List<JsonObject> members = new ArrayList<>();
	private static final List<String[]> friendships = new ArrayList<>();
	private static final List<JsonObject> columns = new ArrayList<>();
	private static final Map<Integer, JsonObject> news = new LinkedHashMap<>(); // id -> {id, title, column, img?}
	private static final Map<String, byte[]> images = new HashMap<>();
	private static final Map<String, JsonObject> sessions = new HashMap<>(); // accessToken -> member
	private static final Map<String, String> codes = new HashMap<>(); // mobile -> last code sent

	static {
		reset();
	}

	private final HttpServer http;
	private final ExecutorService pool;

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server on the port, or returns the one already running in this class loader. */
	public static synchronized StubServer start(int port) {
		if (running == null) {
			try {
				running = new StubServer(port);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return running;
	}

	public void stop() {
		synchronized (StubServer.class) {
			if (running == this) {
				running = null;
			}
		}
		http.stop(0);
		pool.shutdownNow();
	}

	/** Reseeds all state from seed.json: members, friendships, news, images; clears sessions, codes and uploads. */
	public static synchronized void reset() {
		List.of(members, friendships, columns).forEach(List::clear);
		List.of(news, images, sessions, codes).forEach(Map::clear);
		JsonObject seed;
		try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
			seed = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
			for (JsonElement e : seed.getAsJsonArray("images")) {
				try (InputStream img = StubServer.class.getResourceAsStream(e.getAsString())) {
					images.put(e.getAsString(), img.readAllBytes());
				}
			}
		} catch (IOException | RuntimeException e) {
			throw new IllegalStateException("cannot read stubserver/seed.json or its images from the class path", e);
		}
		seed.getAsJsonArray("members").forEach(e -> members.add(e.getAsJsonObject()));
		seed.getAsJsonArray("friends").forEach(e -> friendships.add(new String[] { e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString() }));
		int id = 1;
		for (JsonElement e : seed.getAsJsonArray("columns")) {
			// A column describes its rows: "news" rows titled "<title> 第i条", every "imageEvery"th one (from the first) with an image.
			JsonObject c = e.getAsJsonObject();
			int count = c.remove("news").getAsInt(), every = c.remove("imageEvery").getAsInt();
			String title = c.remove("title").getAsString();
			columns.add(c);
			for (int i = 1; i <= count; i++, id++) {
				JsonObject n = new JsonObject();
				n.addProperty("id", id);
				n.addProperty("title", title + " 第" + i + "条");
				n.addProperty("column", c.get("id").getAsInt());
				if (every > 0 && (i - 1) % every == 0) {
					n.addProperty("img", "news.png");
				}
				news.put(id, n);
			}
		}
	}

	/** The last code "sent" to the mobile, or null. */
	public static synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	/** A copy of the member (password and token included) with this mobile or earth number, or null. */
	public static synchronized JsonObject member(String mobileOrEarthNumber) {
		JsonObject m = find(mobileOrEarthNumber);
		return m == null ? null : m.deepCopy();
	}

	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		start(port);
		System.out.println("StubServer listening on http://localhost:" + port);
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			Map<String, String> p = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
			if (!ct.startsWith("multipart/")) {
				form(new String(body, UTF_8), p);
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			Reply r;
			try {
				r = route(ex.getRequestURI().getPath(), p, body, ct, "http://" + (host != null ? host : "localhost:" + http.getAddress().getPort()));
			} catch (RuntimeException e) {
				e.printStackTrace();
				r = json(1, "服务器错误: " + e, null, null);
			}
			ex.getResponseHeaders().set("Content-Type", r.type());
			ex.sendResponseHeaders(r.code(), r.data().length);
			ex.getResponseBody().write(r.data());
		}
	}

	private static synchronized Reply route(String path, Map<String, String> p, byte[] body, String ct, String base) {
		JsonObject me = sessions.get(p.getOrDefault("accessToken", ""));
		if (me == null && NEEDS_TOKEN.contains(path)) {
			return fail("请先登录");
		}
		switch (path) {
		case "/api/v20/verifty/isMobileUse.jhtml":
			return new Reply(200, "text/plain;charset=UTF-8", (by("mobile", p.get("number")) == null ? "0" : "1").getBytes(UTF_8));
		case "/api/v20/verifty/sendMobileAuthcode.jhtml": {
			String mobile = p.get("mobile");
			if (blank(mobile)) {
				return fail("手机号不能为空");
			}
			String code = String.format("%06d", RANDOM.nextInt(1_000_000));
			codes.put(mobile, code);
			System.out.println("SMS to " + mobile + ": " + code);
			return ok(null, null);
		}
		case "/api/v20/verifty/isMobileAuthcodeRight.jhtml":
			return codeRight(p.get("mobile"), p.get("authcode")) ? ok(null, null) : fail("验证码错误");
		case "/api/v20/member/getChikyugos.jhtml": {
			boolean charge = "1".equals(p.get("isCharge"));
			JsonArray list = new JsonArray();
			for (String n : freeNumbers(charge ? 888001 : 100001, Math.min(num(p.get("size"), 20), 100))) {
				JsonObject e = new JsonObject();
				e.addProperty("chikyugo", n);
				e.addProperty("price", charge ? "88" : "0");
				list.add(e);
			}
			return ok("list", list);
		}
		case "/api/v20/member/regist.jhtml": {
			String mobile = p.get("mobile"), earth = p.get("guestChikyugo");
			JsonObject m = new JsonObject();
			String error = blank(mobile) || blank(p.get("passward")) ? "手机号和密码不能为空" : by("mobile", mobile) != null ? "手机号已被注册"
					: by("guestChikyugo", earth) != null ? "地球号已被使用" : profile(m, p);
			if (error != null) {
				return fail(error);
			}
			copy(p, m, false, "mobile", "passward", "thirdId", "latitude", "longitude");
			m.addProperty("guestChikyugo", blank(earth) ? freeNumbers(100001, 1).get(0) : earth);
			members.add(m);
			return ok("member", session(m));
		}
		case "/api/v20/member/login.jhtml": {
			JsonObject m = find(p.get("userName"));
			if (m == null || !str(m, "passward").equals(p.get("password"))) {
				return fail("用户名或密码错误");
			}
			copy(p, m, true, "latitude", "longitude", "registeredCity", "thirdId");
			return ok("member", session(m));
		}
		case "/api/v20/member/findPassword.jhtml": {
			String mobile = p.get("mobile");
			JsonObject m = by("mobile", mobile);
			String error = !codeRight(mobile, p.get("authcode")) ? "验证码错误" : m == null ? "该手机号未注册" : blank(p.get("newPassward")) ? "新密码不能为空" : null;
			if (error != null) {
				return fail(error);
			}
			m.addProperty("passward", p.get("newPassward"));
			codes.remove(mobile);
			return ok(null, null);
		}
		case "/api/v20/member/editPassword.jhtml": {
			String error = !str(me, "passward").equals(p.get("oldPassward")) ? "原密码错误" : blank(p.get("newPassward")) ? "新密码不能为空" : null;
			if (error != null) {
				return fail(error);
			}
			me.addProperty("passward", p.get("newPassward"));
			return ok(null, null);
		}
		case "/api/v20/member/updateUserInfo.jhtml": {
			String error = profile(me, p);
			return error == null ? ok(null, null) : fail(error);
		}
		case "/api/v20/member/searchMember.jhtml": {
			// Nearest first from the given position (the caller's own when none is given); unknown positions last.
			double lat = deg(p.getOrDefault("latitude", str(me, "latitude"))), lon = deg(p.getOrDefault("longitude", str(me, "longitude")));
			String name = p.get("memberName"), sex = p.get("sex");
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject m : members) {
				if (m != me && (blank(name) || str(m, "memberName").contains(name)) && (blank(sex) || sex.equals(str(m, "sex")))) {
					found.add(m);
				}
			}
			found.sort(Comparator.comparingDouble(m -> distance(lat, lon, deg(str(m, "latitude")), deg(str(m, "longitude")))));
			int size = Math.max(1, num(p.get("pageSize"), 20));
			return ok("memberList", page(found, (long) Math.max(0, num(p.get("currPage"), 0)) * size, size, m -> pub(m, false)));
		}
		case "/api/friendList.jhtml": {
			JsonArray list = new JsonArray();
			for (String[] f : friendships) {
				JsonObject a = find(f[0]), b = find(f[1]);
				if (a == me && b != null || b == me && a != null) {
					list.add(pub(a == me ? b : a, false));
				}
			}
			return ok("friendLis", list);
		}
		case "/api/v20/news/newsTypeList.jhtml": {
			JsonArray list = new JsonArray();
			columns.forEach(c -> list.add(c.deepCopy()));
			return ok("list", list);
		}
		case "/api/v20/news/newsList.jhtml": {
			int column = num(p.get("newsTypeId"), -1);
			if (columns.stream().noneMatch(c -> c.get("id").getAsInt() == column)) {
				return fail("栏目不存在");
			}
			List<JsonObject> rows = news.values().stream().filter(n -> n.get("column").getAsInt() == column).toList();
			return ok("list", page(rows, num(p.get("firstResult"), 0), Math.min(num(p.get("maxResults"), 20), 100), n -> {
				JsonObject v = new JsonObject();
				v.add("id", n.get("id"));
				v.add("title", n.get("title"));
				v.addProperty("newsURL", base + "/news/page.jhtml?id=" + n.get("id"));
				v.addProperty("titleImgs", base + "/api/v20/image/download.jhtml?name=" + (n.has("img") ? str(n, "img") : "null"));
				return v;
			}));
		}
		case "/news/page.jhtml": {
			JsonObject n = news.get(num(p.get("id"), -1));
			if (n == null) {
				return NOT_FOUND;
			}
			String title = str(n, "title"), img = n.has("img") ? "<p><img src=\"/api/v20/image/download.jhtml?name=" + str(n, "img") + "\"></p>" : "";
			String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + img
					+ "<p>这是第 " + n.get("id") + " 号新闻的正文。</p></body></html>";
			return new Reply(200, "text/html;charset=UTF-8", html.getBytes(UTF_8));
		}
		case "/api/v20/image/upload.jhtml": {
			Map.Entry<String, byte[]> file = multipartFile(body, ct);
			if (file == null || file.getValue().length == 0) {
				return fail("没有收到文件");
			}
			Matcher ext = Pattern.compile("\\.[A-Za-z0-9]{1,5}$").matcher(file.getKey());
			String name = UUID.randomUUID().toString().replace("-", "") + (ext.find() ? ext.group().toLowerCase() : ".jpg");
			images.put(name, file.getValue());
			return ok("name", new JsonPrimitive(name));
		}
		case "/api/v20/image/download.jhtml": {
			byte[] img = images.get(Objects.toString(p.get("name"), ""));
			if (img == null) {
				return NOT_FOUND;
			}
			return new Reply(200, img.length > 3 && img[1] == 'P' && img[2] == 'N' ? "image/png" : img.length > 0 && img[0] == 'G' ? "image/gif" : "image/jpeg", img);
		}
		default:
			return NOT_FOUND;
		}
	}

	private static Reply ok(String key, JsonElement value) {
		return json(0, "成功", key, value);
	}

	private static Reply fail(String message) {
		return json(1, message, null, null);
	}

	private static Reply json(int status, String message, String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("message", message);
		if (key != null) {
			o.add(key, value);
		}
		return new Reply(200, "application/json;charset=UTF-8", o.toString().getBytes(UTF_8));
	}

	/** Stores the profile fields present in p; returns an error message (and changes nothing) on a bad sex or age. */
	private static String profile(JsonObject m, Map<String, String> p) {
		String sex = p.get("sex"), age = p.get("age");
		if (sex != null && !sex.equals("0") && !sex.equals("1")) {
			return "性别有误";
		}
		if (age != null && num(age, -1) < 0) {
			return "年龄有误";
		}
		copy(p, m, false, "headPortrait", "signature", "registeredCity", "memberName", "sex");
		if (age != null) {
			m.addProperty("age", num(age, 0));
		}
		return null;
	}

	/** Copies the parameters given (only the non-blank ones when so asked) into the member. */
	private static void copy(Map<String, String> p, JsonObject m, boolean skipBlank, String... fields) {
		for (String f : fields) {
			if (p.get(f) != null && !(skipBlank && blank(p.get(f)))) {
				m.addProperty(f, p.get(f));
			}
		}
	}

	/** Opens a new session for the member; answers the member as its owner sees it. */
	private static JsonObject session(JsonObject m) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, m);
		m.addProperty("accessToken", token);
		return pub(m, true);
	}

	/** A copy fit to send: never the password, and another member's token neither. */
	private static JsonObject pub(JsonObject m, boolean self) {
		JsonObject c = m.deepCopy();
		c.remove("passward");
		if (!self) {
			c.remove("accessToken");
		}
		return c;
	}

	private static JsonArray page(List<JsonObject> rows, long from, int max, Function<JsonObject, JsonObject> view) {
		JsonArray a = new JsonArray();
		for (long i = Math.max(0, from); i < rows.size() && a.size() < max; i++) {
			a.add(view.apply(rows.get((int) i)));
		}
		return a;
	}

	private static boolean codeRight(String mobile, String code) {
		return mobile != null && code != null && code.equals(codes.get(mobile));
	}

	private static List<String> freeNumbers(int from, int count) {
		List<String> out = new ArrayList<>();
		for (int i = from; out.size() < count; i++) {
			if (by("guestChikyugo", String.valueOf(i)) == null) {
				out.add(String.valueOf(i));
			}
		}
		return out;
	}

	private static JsonObject find(String mobileOrEarthNumber) {
		JsonObject m = by("mobile", mobileOrEarthNumber);
		return m != null ? m : by("guestChikyugo", mobileOrEarthNumber);
	}

	private static JsonObject by(String field, String value) {
		return blank(value) ? null : members.stream().filter(m -> value.equals(str(m, field))).findFirst().orElse(null);
	}

	private static String str(JsonObject o, String field) {
		return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
	}

	private static boolean blank(String s) {
		return s == null || s.isBlank();
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static double deg(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	/** Great-circle distance in km (haversine); NaN when a position is unknown. */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}

	private static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) {
				into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
	}

	/** The part named "files" of a multipart/form-data body: (file name, bytes), or null. */
	private static Map.Entry<String, byte[]> multipartFile(byte[] body, String ct) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (!ct.startsWith("multipart/form-data") || !b.find()) {
			return null;
		}
		String text = new String(body, ISO_8859_1), delim = "\r\n--" + b.group(1); // one char per byte: indexes match
		int at = text.indexOf(delim.substring(2)), len = delim.length() - 2;
		while (at >= 0) {
			int start = at + len, next = text.indexOf(delim, start), sep = text.indexOf("\r\n\r\n", start);
			if (next < 0 || sep < 0 || sep > next) {
				return null;
			}
			String head = new String(body, start, sep - start, UTF_8);
			if (Pattern.compile("(?i)[;\\s]name=\"files\"").matcher(head).find()) {
				Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
				return Map.entry(f.find() ? f.group(1) : "", Arrays.copyOfRange(body, Math.min(sep + 4, next), next));
			}
			at = next;
			len = delim.length();
		}
		return null;
	}
}
