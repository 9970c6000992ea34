package com.mivinex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Stand-in for the app's backend ({@code PathConfig.serverUrl}, reached through {@code ServerApi}
 * and {@code HttpManager}), for the ad-switch file and for the call plugin's hosts
 * ({@code ServerUrls} nodeHost, deskHost, qclxHost): a small JDK-only HTTP server
 * ({@code com.sun.net.httpserver}) on 127.0.0.1 serving the calls of {@code shared/server-api.md}
 * section 3 (A..J) from state it keeps per user (by MID). All hosts share one server and are told
 * apart by path.
 * <p>
 * The setting: the system property {@value #URL_PROPERTY} holds one base URL (e.g.
 * {@code http://127.0.0.1:PORT}). {@code PathConfig.serverUrl} (read once, when that class
 * loads), {@code ServerUrls.configureHosts} and the ad-switch URL in {@code HttpManager} take
 * their host from it; unset, the hosts in the code stay.
 * <p>
 * Start in a test (before the app's classes load):
 * <pre>
 * BackendServer server = BackendServer.shared(); // started once per class loader, property set
 * </pre>
 * or on its own: {@code new BackendServer().start()}, then
 * {@code System.setProperty(BackendServer.URL_PROPERTY, server.baseUrl())}, and {@code stop()}.
 * {@code shared()} is the one to use under Robolectric: {@code PathConfig.serverUrl} keeps the
 * first URL for the life of the sandbox, so the server must live as long.
 * <p>
 * Test hooks (plain methods, no HTTP route reaches them): {@link #user(long)} gives the user with
 * its public fields to read or set (coins, points, charm, VIP expiry, owned themes, streak, ...);
 * {@link #onNewUser} sets up each user the app registers, {@link #newUser()} makes one;
 * {@link #markOrderPaid(String)} is the billing party's confirmation (nothing else sets an order
 * paid); {@link #smsCode(String)} gives the code sent for a phone; {@link #addFeedItem} adds an
 * advert, notification or message with the next version; {@link #catalog(String)} gives a catalog
 * list to change; {@link #feedback()}, {@link #orders()} and {@link #callShows()} give what the
 * app sent.
 * <p>
 * Catalogs are the JSON files under {@code stubs/server/resources/com/mivinex/server/}; the
 * {@code {base}} in them is replaced with {@link #baseUrl()}. Served files ({@code /files/...})
 * are made in code by {@link Placeholders}: theme zips ({@code theme/CODE.zip}: CODE.jar,
 * CODE.mp3, CODE.png), apks, and a one-colour PNG for any image name. An uploaded call-show
 * picture is at {@code /files/upload/ID.jpg} and, by picture id alone, at {@code /files/pic/ID}.
 * <p>
 * Call-plugin wire format (the code leaves it open; server-api.md J): requests are POST JSON
 * (form or query parameters work too) keyed by the {@code RequestParams} field names; replies
 * are {@code {"items":[{oph,num,ver,pop,sta,lastUpdateTime,imgUrl,extra}]}}; the lazy image list
 * is {@code {"items":[{id,imgUrl,name,extra}]}}; {@code /upload/cbUploadServlet} takes
 * multipart/form-data with fields {@code uploadId} and {@code file} (or the raw bytes with
 * {@code uploadId} in the query) and answers {@code {pop, imgId, imgUrl}}.
 */
public class BackendServer {

	/** The system property holding the base URL the app's hosts are pointed at. */
	public static final String URL_PROPERTY = "qclx.server.url";

	private static final long DAY = 24L * 60 * 60 * 1000;
	/** Price of the theme rotation in points. */
	private static final long ROTATION_POINTS = 50;
	/** The app is Chinese: days change at midnight UTC+8. */
	private static final long ZONE = 8L * 60 * 60 * 1000;

	private static BackendServer shared;

	/** One user, by MID. Tests read and set the fields directly. */
	public static class User {
		public final long mid;
		public String imsi, mac, phone;
		public int gender;
		public long birth;
		public String constellation, fcolor, sign, imgId, imgUrl;
		public int csver = 1;
		/** Coins (1 coin = 1 yuan), points, charm. */
		public long gold, integral, charm;
		public long callCount;
		/** VIP expiry, epoch ms (0 = never VIP); vipType = the plan id. */
		public long vipExp, vipType;
		/** Owned themes: code to expiry in ms, 0 = no expiry. */
		public final Map<String, Long> themes = new LinkedHashMap<String, Long>();
		/** Themes whose free trial was used. */
		public final Set<String> trialsUsed = new HashSet<String>();
		public final Set<Long> lazySuits = new HashSet<Long>();
		public long lazyInUse;
		public final Set<Long> photoTypesUnlocked = new HashSet<Long>();
		/** Picture groups opened (paid) per photo type. */
		public final Map<Long, Integer> photoGroups = new HashMap<Long, Integer>();
		public final Set<Long> imagesBought = new HashSet<Long>();
		public long imageSet;
		/** Sign-in: day number (UTC+8, days since 1970) of the last sign-in, and the streak then. */
		public long lastSignDay = Long.MIN_VALUE / 2;
		public int streak;
		public final Set<Long> giftsClaimed = new HashSet<Long>();
		public final Set<String> tasksAwarded = new HashSet<String>();
		public final Set<Long> downloadsReported = new HashSet<Long>();
		/** Yuan paid through confirmed orders. */
		public long recharged;
		/** The theme rotation was bought (BUY_TYPE 5 of vip_buy). */
		public boolean rotationBought;

		User(long mid) {
			this.mid = mid;
		}
	}

	/** An order from DirectPay / order_id_cucc; price in fen. */
	public static class Order {
		public final String orderId;
		public final long mid;
		public final long price;
		public final String source;
		public boolean paid;

		Order(String orderId, long mid, long price, String source) {
			this.orderId = orderId;
			this.mid = mid;
			this.price = price;
			this.source = source;
		}
	}

	/** A call-show picture set for a number (the call plugin's hosts). */
	public static class CallShow {
		public String num, oph, ver, pop, sta, uid, extra;
		public long lastUpdateTime;
	}

	private HttpServer http;
	private ExecutorService executor;
	private String baseUrl;
	private final Map<String, Function<Map<String, Object>, Object>> routes = new HashMap<String, Function<Map<String, Object>, Object>>();
	private final Map<String, Object> catalogs = new HashMap<String, Object>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	private final Map<String, CallShow> callShows = new LinkedHashMap<String, CallShow>();
	/** Call-show picture id to its path under /files/. */
	private final Map<String, String> pictures = new HashMap<String, String>();
	private final Map<String, Long> themeDownloads = new HashMap<String, Long>();
	private final Map<Long, Long> lazyUseCounts = new HashMap<Long, Long>();
	private final Set<String> channelsSeen = new HashSet<String>();
	private final Random random = new Random();
	private Consumer<User> onNewUser;
	private long nextMid = 10001;
	private long nextOrder = 1;
	private long nextPicture = 1;
	private long lastShowTime;

	/** The server of this class loader, started on first use; sets {@value #URL_PROPERTY}. */
	public static synchronized BackendServer shared() {
		if (shared == null) {
			shared = new BackendServer();
			shared.start();
		}
		System.setProperty(URL_PROPERTY, shared.baseUrl());
		return shared;
	}

	/** Binds 127.0.0.1 on a free port, reads the catalogs and serves. */
	public synchronized BackendServer start() {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		loadCatalogs();
		addRoutes();
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.createContext("/", this::handle);
		http.start();
		return this;
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
			http = null;
		}
	}

	/** {@code http://127.0.0.1:PORT}, no trailing slash. */
	public String baseUrl() {
		return baseUrl;
	}

	// ---- test hooks ----

	/**
	 * A new user with the next MID, as init.json makes one (with the sign-up reward); a test
	 * that sets this MID in the app's settings skips init.json.
	 */
	public synchronized User newUser() {
		User u = new User(nextMid++);
		users.put(u.mid, u);
		u.gold += num(config(), "registerGold");
		if (onNewUser != null) {
			onNewUser.accept(u);
		}
		return u;
	}

	/** Runs on every user made from now on (by init.json or newUser), e.g. to give it points. */
	public synchronized void onNewUser(Consumer<User> setup) {
		onNewUser = setup;
	}

	/** The user with this MID, or null. */
	public synchronized User user(long mid) {
		return users.get(mid);
	}

	public synchronized List<User> users() {
		return new ArrayList<User>(users.values());
	}

	/**
	 * The billing party's confirmation, for tests only: marks the order paid and credits its
	 * amount (fen / 100 coins) to the user's wallet and recharge total. False if unknown or
	 * already paid.
	 */
	public synchronized boolean markOrderPaid(String orderId) {
		Order order = orders.get(orderId);
		if (order == null || order.paid) {
			return false;
		}
		order.paid = true;
		User u = users.get(order.mid);
		if (u != null) {
			u.gold += order.price / 100;
			u.recharged += order.price / 100;
		}
		return true;
	}

	public synchronized List<Order> orders() {
		return new ArrayList<Order>(orders.values());
	}

	/** The code genSMSCode made for this phone (no SMS is sent), or null. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** Feedback received: maps with MID, COMMENT and the device keys sent. */
	public synchronized List<Map<String, Object>> feedback() {
		return new ArrayList<Map<String, Object>>(feedback);
	}

	/** Call-show pictures by number. */
	public synchronized Map<String, CallShow> callShows() {
		return callShows;
	}

	/**
	 * Adds an item to "adverts", "notifications" (camelCase keys, editTime set to the next
	 * version) or "messages" (uppercase keys, ID set to the next version; a "_mid" key limits it
	 * to one user).
	 */
	@SuppressWarnings("unchecked")
	public synchronized void addFeedItem(String feed, Map<String, Object> item) {
		List<Object> list = catalog(feed);
		String key = "messages".equals(feed) ? "ID" : "editTime";
		long max = 0;
		for (Object o : list) {
			max = Math.max(max, num(((Map<String, Object>) o).get(key)));
		}
		item.put(key, "messages".equals(feed) ? (Object) (max + 1) : String.valueOf(max + 1));
		list.add(item);
	}

	/**
	 * A catalog list: "themes", "newCodes", "pointCodes", "vip", "lazy", "gifts", "signin",
	 * "tasks", "games", "adverts", "notifications", "messages", "splash", "adSwitches".
	 */
	@SuppressWarnings("unchecked")
	public synchronized List<Object> catalog(String name) {
		return (List<Object>) catalogs.get(name);
	}

	// ---- catalogs ----

	@SuppressWarnings("unchecked")
	private void loadCatalogs() {
		for (String name : new String[]{"themes", "vip", "lazy", "photos", "gifts", "signin", "tasks",
				"games", "feeds", "config"}) {
			Map<String, Object> file = (Map<String, Object>) Json.parse(resource(name + ".json").replace("{base}", baseUrl));
			catalogs.putAll(file);
		}
		for (Object o : catalog("themes")) {
			Map<String, Object> theme = (Map<String, Object>) o;
			byte[] zip = file(path(str(theme, "ZIPURL")));
			theme.put("MD5", Placeholders.md5(zip));
			theme.put("ZIPLENS", (long) zip.length);
		}
		for (Object o : catalog("lazy")) {
			Map<String, Object> suit = (Map<String, Object>) o;
			byte[] zip = file(path(str(suit, "THEME_ZIP_URL")));
			suit.put("THEME_MD5", Placeholders.md5(zip));
			suit.put("THEME_FILE_LENS", (long) zip.length);
		}
	}

	private String resource(String name) {
		try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IllegalStateException("catalog missing: " + name);
			}
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private Map<String, Object> config() {
		return map(catalogs.get("config"));
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> find(String catalog, String key, Object value) {
		for (Object o : catalog(catalog)) {
			Map<String, Object> item = (Map<String, Object>) o;
			if (String.valueOf(item.get(key)).equals(String.valueOf(value))) {
				return item;
			}
		}
		return null;
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring("/files/".length()));
			} else if (path.startsWith("/doc/wap/")) {
				String page = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
						+ path.substring("/doc/wap/".length()) + "</body></html>";
				send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8), null);
			} else if (path.equals("/upload/cbUploadServlet")) {
				sendJson(ex, upload(ex, body));
			} else {
				String key = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
				Function<Map<String, Object>, Object> route = routes.get(key);
				if (route == null) {
					send(ex, 404, "application/json;charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8), null);
					return;
				}
				Map<String, Object> req = params(ex, body);
				Object reply;
				synchronized (this) {
					Object eapId = req.get("EAPID");
					if (eapId != null && !String.valueOf(eapId).isEmpty()) {
						channelsSeen.add(String.valueOf(eapId));
					}
					reply = route.apply(req);
				}
				sendJson(ex, reply);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json;charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8), null);
		} finally {
			ex.close();
		}
	}

	/** The JSON object body, else form fields, plus the query parameters. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> params(HttpExchange ex, byte[] body) {
		Map<String, Object> req = new LinkedHashMap<String, Object>();
		decodeForm(ex.getRequestURI().getRawQuery(), req);
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (text.startsWith("{")) {
			try {
				req.putAll((Map<String, Object>) Json.parse(text));
				return req;
			} catch (IllegalArgumentException e) {
				// not JSON: read as a form below
			}
		}
		decodeForm(text, req);
		return req;
	}

	private static void decodeForm(String text, Map<String, Object> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private void sendJson(HttpExchange ex, Object reply) throws IOException {
		send(ex, 200, "application/json;charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8), null);
	}

	private void send(HttpExchange ex, int status, String type, byte[] data, String contentRange) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		if (contentRange != null) {
			ex.getResponseHeaders().set("Content-Range", contentRange);
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** Static files, with Range (206) when asked, also for {@code bytes=0-}. */
	private void serveFile(HttpExchange ex, String name) throws IOException {
		byte[] data;
		synchronized (this) {
			data = file(name);
		}
		if (data == null) {
			send(ex, 404, "text/plain;charset=UTF-8", new byte[0], null);
			return;
		}
		String type = name.endsWith(".zip") ? "application/zip"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive"
				: name.endsWith(".mp3") ? "audio/mpeg" : "image/png";
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range == null || !range.startsWith("bytes=")) {
			send(ex, 200, type, data, null);
			return;
		}
		String[] parts = range.substring("bytes=".length()).split("-", -1);
		int from = parts[0].isEmpty() ? 0 : Integer.parseInt(parts[0].trim());
		int to = parts.length > 1 && !parts[1].trim().isEmpty() ? Math.min(Integer.parseInt(parts[1].trim()), data.length - 1) : data.length - 1;
		if (from >= data.length || from > to) {
			send(ex, 416, type, new byte[0], "bytes */" + data.length);
			return;
		}
		byte[] part = new byte[to - from + 1];
		System.arraycopy(data, from, part, 0, part.length);
		send(ex, 206, type, part, "bytes " + from + "-" + to + "/" + data.length);
	}

	/** The bytes of a served file, made on first use; null if there is none. */
	private byte[] file(String name) {
		byte[] data = files.get(name);
		if (data != null) {
			return data;
		}
		if (name.startsWith("pic/")) {
			String path = pictures.get(name.substring("pic/".length()));
			return path == null ? null : file(path);
		}
		if (name.startsWith("upload/")) {
			return null;
		}
		String base = name.substring(name.lastIndexOf('/') + 1);
		String stem = base.indexOf('.') > 0 ? base.substring(0, base.indexOf('.')) : base;
		if (name.startsWith("theme/") && name.endsWith(".zip")) {
			data = Placeholders.themeZip(stem);
		} else if (name.endsWith(".apk")) {
			data = Placeholders.apk(stem);
		} else if (name.endsWith(".mp3")) {
			data = Placeholders.mp3();
		} else if (name.matches(".*\\.(png|jpg|jpeg|gif)")) {
			data = Placeholders.png(name);
		} else {
			return null;
		}
		files.put(name, data);
		return data;
	}

	/** The path under /files/ of one of this server's URLs. */
	private String path(String url) {
		return url.substring((baseUrl + "/files/").length());
	}

	// ---- value helpers ----

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object o) {
		return (Map<String, Object>) o;
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static long num(Object v) {
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		if (v instanceof Boolean) {
			return (Boolean) v ? 1 : 0;
		}
		try {
			return v == null ? 0 : Long.parseLong(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long num(Map<String, Object> m, String key) {
		return num(m.get(key));
	}

	private static String str(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	private static boolean bool(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v instanceof Boolean ? (Boolean) v : "true".equals(String.valueOf(v)) || num(v) != 0;
	}

	private User user(Map<String, Object> req) {
		return users.get(num(req, "MID"));
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private static long today() {
		return Math.floorDiv(now() + ZONE, DAY);
	}

	private static boolean isVip(User u) {
		return u.vipExp > now();
	}

	private static void addVipDays(User u, long days) {
		u.vipExp = Math.max(now(), u.vipExp) + days * DAY;
	}

	private static boolean ownsTheme(User u, String code) {
		Long exp = u.themes.get(code);
		return exp != null && (exp == 0 || exp > now());
	}

	/** Consecutive sign-in days up to today, or to yesterday when today is not signed yet. */
	private static int streak(User u) {
		return u.lastSignDay >= today() - 1 ? u.streak : 0;
	}

	// ---- routes ----

	private void addRoutes() {
		String up = "/doc/service/up/";
		String down = "/doc/service/down/";
		routes.put(up + "init.json", this::init);
		routes.put(down + "user_info.json", this::userInfo);
		routes.put(up + "user_setting.json", this::userSetting);
		routes.put(up + "genSMSCode.json", this::smsCode);
		routes.put(up + "bind_phone.json", this::bindPhone);
		routes.put(up + "add_call_count.json", this::addCallCount);
		routes.put(up + "addFeedback.json", this::addFeedback);
		routes.put(down + "audit.json", req -> config().get("audit"));
		routes.put(down + "point_reexchage.json", this::exchange);
		routes.put(down + "signed_list.json", this::signedList);
		routes.put(down + "signed.json", this::signed);
		routes.put(down + "gift_list.json", this::giftList);
		routes.put(down + "gift_obtain.json", this::giftObtain);
		routes.put(down + "down_load_list.json", req -> obj("RC", 1L, "INFO", catalog("tasks")));
		routes.put(down + "down_report.json", this::downReport);
		routes.put(down + "theme_list_new.json", this::themeList);
		routes.put(down + "theme_buy.json", this::themeBuy);
		routes.put(down + "theme_del.json", this::themeDelete);
		routes.put(down + "vip_list.json", req -> obj("SUCCESS", true, "VIPLIST", catalog("vip")));
		routes.put(down + "vip_buy.json", this::vipBuy);
		routes.put(down + "lazy_suit_list.json", this::lazyList);
		routes.put(down + "lazy_suit_use.json", this::lazyUse);
		routes.put(down + "image_type_list.json", this::imageTypes);
		routes.put(down + "unlock_image_type.json", this::unlockImageType);
		routes.put(down + "next_image_list.json", this::nextImages);
		routes.put(down + "image_use.json", this::imageUse);
		routes.put(down + "DirectPay.json", req -> newOrder(req, "SOURCE", false));
		routes.put(down + "order_id_cucc.json", req -> newOrder(req, "FEENAME", true));
		routes.put(down + "order_id_check.json", this::orderCheck);
		routes.put(down + "advertInfo.json", req -> feed("adverts", req));
		routes.put(down + "notify.json", req -> feed("notifications", req));
		routes.put(down + "push_msg.json", this::pushMessages);
		routes.put(down + "loading_page.json", this::loadingPage);
		routes.put(down + "game_list.json", req -> obj("RC", 1L, "TMS", config().get("gamesVersion"), "INFO", catalog("games")));
		routes.put("/adsw/qc_adsw.html", this::adSwitches);
		// call plugin hosts
		routes.put("/callshow", this::callShow);
		routes.put("/callshows", this::batchCallShows);
		routes.put("/avatar", this::myPictures);
		routes.put(down + "lazy_suit_img.json", this::lazyImages);
		routes.put("/plugin", req -> obj("items", new ArrayList<Object>()));
		routes.put("/location", req -> obj("items", new ArrayList<Object>()));
	}

	// A. identity and profile

	private Object init(Map<String, Object> req) {
		String imsi = str(req, "IMSI");
		String mac = str(req, "MAC");
		if (!imsi.isEmpty() || !mac.isEmpty()) {
			for (User u : users.values()) {
				if (imsi.equals(u.imsi) && mac.equals(u.mac)) {
					return obj("SUCCESS", true, "INFO", obj("MID", u.mid), "REWARD_OK", false);
				}
			}
		}
		User u = newUser();
		u.imsi = imsi;
		u.mac = mac;
		long reward = num(config(), "registerGold");
		return obj("SUCCESS", true, "INFO", obj("MID", u.mid), "REWARD_OK", reward > 0, "GOLD", reward);
	}

	private Object userInfo(Map<String, Object> req) {
		User u = user(req);
		if (u == null) {
			return obj("SUCCESS", false, "RC", 6666L, "INFO", obj());
		}
		Map<String, Object> info = obj("CHARM", u.charm, "GOLD", u.gold, "CSVER", (long) u.csver,
				"CALL_COUNT", u.callCount, "THEME_COUNT", (long) u.themes.size(), "VIPEXP", u.vipExp,
				"ISVIP", isVip(u), "INTEGRAL", u.integral, "GENDER", (long) u.gender, "BIRTH", u.birth);
		putIfSet(info, "IMGID", u.imgId);
		putIfSet(info, "IMGURL", u.imgUrl);
		putIfSet(info, "PH", u.phone);
		putIfSet(info, "CONSTELLATION", u.constellation);
		putIfSet(info, "SIGN", u.sign);
		putIfSet(info, "FCOLOR", u.fcolor);
		return obj("SUCCESS", true, "INFO", info);
	}

	private static void putIfSet(Map<String, Object> m, String key, String value) {
		if (value != null && !value.isEmpty()) {
			m.put(key, value);
		}
	}

	private Object userSetting(Map<String, Object> req) {
		User u = user(req);
		if (u == null) {
			return obj("SUCCESS", false, "RC", 6666L, "INFO", obj());
		}
		if (req.containsKey("BIRTH")) {
			u.birth = num(req, "BIRTH");
		}
		if (req.containsKey("GENDER")) {
			u.gender = (int) num(req, "GENDER");
		}
		if (req.containsKey("CONSTELLATION")) {
			u.constellation = str(req, "CONSTELLATION");
		}
		if (req.containsKey("FCOLOR")) {
			u.fcolor = str(req, "FCOLOR");
		}
		if (req.containsKey("SIGN")) {
			u.sign = str(req, "SIGN");
		}
		u.csver++;
		return obj("SUCCESS", true, "INFO", obj("VER", (long) u.csver));
	}

	private Object smsCode(Map<String, Object> req) {
		String phone = str(req, "PHONE");
		if (phone.isEmpty()) {
			return obj("SUCCESS", false, "RC", 20001L);
		}
		smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return obj("SUCCESS", true);
	}

	private Object bindPhone(Map<String, Object> req) {
		User u = user(req);
		String phone = str(req, "PHONE");
		if (u == null) {
			return obj("SUCCESS", false, "RC", 6666L);
		}
		String code = smsCodes.get(phone);
		if (code == null || !code.equals(str(req, "CODE"))) {
			return obj("SUCCESS", false, "RC", 20001L);
		}
		for (User other : users.values()) {
			if (other != u && phone.equals(other.phone)) {
				return obj("SUCCESS", false, "RC", 20002L);
			}
		}
		u.phone = phone;
		smsCodes.remove(phone);
		return obj("SUCCESS", true);
	}

	private Object addCallCount(Map<String, Object> req) {
		User u = user(req);
		if (u == null) {
			return obj("SUCCESS", false, "RC", 6666L, "INFO", obj());
		}
		String verify = Placeholders.md5(("PZ" + u.mid + str(req, "DATE")).getBytes(StandardCharsets.UTF_8));
		long add = num(req, "ADD_NUM");
		if (!verify.equals(str(req, "VERIFY")) || add <= 0) {
			return obj("SUCCESS", false, "RC", 20001L, "INFO", obj());
		}
		u.callCount += add;
		return obj("SUCCESS", true, "INFO", obj("CALL_COUNT", u.callCount));
	}

	private Object addFeedback(Map<String, Object> req) {
		if (str(req, "COMMENT").trim().isEmpty()) {
			return obj("SUCCESS", false, "RC", 1L);
		}
		feedback.add(req);
		return obj("SUCCESS", true);
	}

	// B. wallet: points, sign-in, gifts, tasks

	private Object exchange(Map<String, Object> req) {
		User u = user(req);
		if (u == null) {
			return obj("RC", -1L);
		}
		if ("task2point".equals(str(req, "SRC2DST"))) {
			String task = str(req, "taskName");
			if (task.isEmpty()) {
				return obj("RC", -1L);
			}
			if (u.tasksAwarded.contains(task)) {
				return obj("RC", 2L, "CHARM", u.charm, "INTEGRAL", u.integral);
			}
			Map<String, Object> download = find("tasks", "PACKAGENAME", task);
			u.integral += download != null ? num(download, "INTEGRAL") : num(config(), "taskReward");
			u.tasksAwarded.add(task);
			return obj("RC", 1L, "CHARM", u.charm, "INTEGRAL", u.integral);
		}
		if (u.gold <= 0) {
			return obj("RC", -1L, "CHARM", u.charm, "INTEGRAL", u.integral);
		}
		u.integral += u.gold * num(config(), "pointsPerCoin");
		u.gold = 0;
		return obj("RC", 1L, "CHARM", u.charm, "INTEGRAL", u.integral);
	}

	private Object signedList(Map<String, Object> req) {
		User u = user(req);
		if (u == null) {
			return obj("RC", -1L);
		}
		int days = streak(u);
		List<Object> table = catalog("signin");
		int loginDay = u.lastSignDay == today() ? (days - 1) % table.size() + 1 : days % table.size();
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < table.size(); i++) {
			Map<String, Object> day = new LinkedHashMap<String, Object>(map(table.get(i)));
			day.put("ISSIGNED", i < loginDay);
			list.add(day);
		}
		return obj("RC", 1L, "LOGINDAY", (long) loginDay, "INFO", list);
	}

	private Object signed(Map<String, Object> req) {
		User u = user(req);
		if (u == null) {
			return obj("RC", -1L, "SIGNRESULT", 0L);
		}
		List<Object> table = catalog("signin");
		long result;
		if (u.lastSignDay == today()) {
			result = -1;
		} else {
			u.streak = streak(u) + 1;
			u.lastSignDay = today();
			Map<String, Object> reward = map(table.get((u.streak - 1) % table.size()));
			u.gold += num(reward, "GOLD");
			u.integral += num(reward, "INTEGRAL");
			if (num(reward, "VIPDAY") > 0) {
				addVipDays(u, num(reward, "VIPDAY"));
			}
			if (!str(reward, "THEMECODE").isEmpty()) {
				u.themes.put(str(reward, "THEMECODE"), 0L);
			}
			result = 1;
		}
		Map<String, Object> reward = map(table.get((u.streak - 1) % table.size()));
		return obj("RC", 1L, "SIGNRESULT", result, "GOLD", u.gold, "INTEGRAL", u.integral,
				"THEMECODE", str(reward, "THEMECODE"), "VIPEXPDAY", u.vipExp);
	}

	/** 0 not yet, 1 claimable, 2 claimed. */
	private long giftStatus(User u, Map<String, Object> gift) {
		if (u.giftsClaimed.contains(num(gift, "ID"))) {
			return 2;
		}
		long type = num(gift, "TYPE");
		boolean met;
		if (type == 0) {
			met = streak(u) >= num(gift, "LOGIN_DAYS");
		} else if (type == 1 || type == 3) {
			met = u.recharged > 0 && u.recharged >= num(gift, "NEED_PAY");
		} else if (type == 4) {
			met = u.phone != null && !u.phone.isEmpty();
		} else {
			met = true;
		}
		return met ? 1 : 0;
	}

	private Object giftList(Map<String, Object> req) {
		User u = user(req);
		if (u == null) {
			return obj("SUCCESS", false, "RC", -1L);
		}
		List<Object> list = new ArrayList<Object>();
		for (Object o : catalog("gifts")) {
			Map<String, Object> gift = new LinkedHashMap<String, Object>(map(o));
			gift.put("STATUS", giftStatus(u, gift));
			list.add(gift);
		}
		return obj("SUCCESS", true, "RC", 1L, "INFO", obj("GIFT_LIST", list));
	}

	@SuppressWarnings("unchecked")
	private Object giftObtain(Map<String, Object> req) {
		User u = user(req);
		if (u == null) {
			return obj("SUCCESS", false, "RC", -1L);
		}
		if (((List<Object>) config().get("closedChannels")).contains(str(req, "EAPID"))) {
			return obj("SUCCESS", false, "RC", 2L);
		}
		Map<String, Object> gift = find("gifts", "ID", num(req, "GIFTID"));
		if (gift == null) {
			return obj("SUCCESS", false, "RC", -2L);
		}
		long status = giftStatus(u, gift);
		if (status != 1) {
			return obj("SUCCESS", false, "RC", status == 2 ? 4L : 3L);
		}
		u.giftsClaimed.add(num(gift, "ID"));
		u.gold += num(gift, "GOLD");
		u.charm += num(gift, "CHARM");
		if (num(gift, "VIP") > 0) {
			addVipDays(u, num(gift, "VIP"));
		}
		return obj("SUCCESS", true, "RC", 1L, "INFO", obj("GOLD", u.gold, "CHARM", u.charm, "VIP", u.vipExp));
	}

	private Object downReport(Map<String, Object> req) {
		User u = user(req);
		if (u == null) {
			return obj("RC", -1L);
		}
		Map<String, Object> task = find("tasks", "TASKID", num(req, "TASKID"));
		if (task == null) {
			return obj("RC", -2L);
		}
		if (!u.downloadsReported.add(num(task, "TASKID"))) {
			return obj("RC", 2L, "INTEGRAL", u.integral);
		}
		u.integral += num(task, "INTEGRAL");
		return obj("RC", 1L, "INTEGRAL", u.integral);
	}

	// C. themes

	private Object themeList(Map<String, Object> req) {
		User u = user(req);
		List<Object> list = new ArrayList<Object>();
		for (Object o : catalog("themes")) {
			Map<String, Object> theme = new LinkedHashMap<String, Object>(map(o));
			String code = str(theme, "CODE");
			Long exp = u == null ? null : u.themes.get(code);
			theme.put("ISBUY", exp != null ? 1L : 0L);
			theme.put("EXPIREDTIME", exp != null ? exp : 0L);
			theme.put("DCOUNT", num(theme, "DCOUNT") + themeDownloads.getOrDefault(code, 0L));
			list.add(theme);
		}
		Map<String, Object> info = obj("MAXVER", config().get("themesVersion"), "NEWCODES", catalogs.get("newCodes"),
				"POINTCODES", catalogs.get("pointCodes"), "THEMELIST", list);
		return obj("SUCCESS", true, "INFO", info);
	}

	private Object themeBuy(Map<String, Object> req) {
		User u = user(req);
		if (u == null) {
			return obj("SUCCESS", false, "RC", 6666L, "INFO", obj());
		}
		Map<String, Object> theme = find("themes", "CODE", str(req, "CODE"));
		if (theme == null) {
			return obj("SUCCESS", false, "RC", 2L, "INFO", obj());
		}
		String code = str(theme, "CODE");
		if (!ownsTheme(u, code)) {
			long expiry = 0;
			long type = num(theme, "TYPE");
			if (type == 0) {
				expiry = 0;
			} else if (type == 1 && !u.trialsUsed.contains(code)) {
				u.trialsUsed.add(code);
				expiry = now() + num(theme, "FREEDAYS") * DAY;
			} else if (bool(req, "ISPOINTBUY")) {
				long points = num(theme, "THEMETYPE") == 2 && num(theme, "INTEGRAL") > 0
						? num(theme, "INTEGRAL") : num(theme, "COST") * num(config(), "pointsPerCoin");
				if (u.integral < points) {
					return obj("SUCCESS", false, "RC", 1L, "INFO", obj());
				}
				u.integral -= points;
			} else {
				if (u.gold < num(theme, "COST")) {
					return obj("SUCCESS", false, "RC", 1L, "INFO", obj());
				}
				u.gold -= num(theme, "COST");
			}
			u.themes.put(code, expiry);
			themeDownloads.merge(code, 1L, Long::sum);
		}
		return obj("SUCCESS", true, "INFO", obj("GOLD", u.gold, "CHARM", u.charm, "INTEGRAL", u.integral,
				"EXPIREDTIME", u.themes.get(code)));
	}

	private Object themeDelete(Map<String, Object> req) {
		User u = user(req);
		if (u == null || u.themes.remove(str(req, "CODE")) == null) {
			return obj("SUCCESS", false);
		}
		return obj("SUCCESS", true);
	}

	// D. VIP

	private Object vipBuy(Map<String, Object> req) {
		User u = user(req);
		if (u != null && num(req, "BUY_TYPE") == 5) {
			// BUY_TYPE 5 buys the theme rotation: 50 points, once.
			if (!u.rotationBought) {
				if (u.integral < ROTATION_POINTS) {
					return obj("SUCCESS", false, "RC", 1L);
				}
				u.integral -= ROTATION_POINTS;
				u.rotationBought = true;
			}
			return obj("SUCCESS", true, "INFO", obj("EXP_DAY", u.vipExp, "CHARM", u.charm, "GOLD", u.gold));
		}
		Map<String, Object> plan = find("vip", "ID", num(req, "VIP_ID"));
		if (u == null || plan == null || u.gold < num(plan, "COST")) {
			return obj("SUCCESS", false, "RC", u == null ? 6666L : 1L);
		}
		u.gold -= num(plan, "COST");
		addVipDays(u, num(plan, "EXPDAYS"));
		u.vipType = num(plan, "ID");
		return obj("SUCCESS", true, "INFO", obj("EXP_DAY", u.vipExp, "CHARM", u.charm, "GOLD", u.gold));
	}

	// E. lazy suits

	private Object lazyList(Map<String, Object> req) {
		User u = user(req);
		List<Object> list = new ArrayList<Object>();
		for (Object o : catalog("lazy")) {
			Map<String, Object> suit = new LinkedHashMap<String, Object>(map(o));
			suit.put("USE_COUNT", num(suit, "USE_COUNT") + lazyUseCounts.getOrDefault(num(suit, "ID"), 0L));
			suit.put("ISBUY", u != null && u.lazySuits.contains(num(suit, "ID")));
			list.add(suit);
		}
		return obj("SUCCESS", true, "INUSE", u == null ? 0L : u.lazyInUse, "LAZYSUITLIST", list);
	}

	private Object lazyUse(Map<String, Object> req) {
		User u = user(req);
		Map<String, Object> suit = find("lazy", "ID", num(req, "LAZYSUITID"));
		if (u == null || suit == null) {
			return obj("SUCCESS", false);
		}
		long id = num(suit, "ID");
		if (!u.lazySuits.contains(id)) {
			if (u.integral < num(suit, "_POINTS")) {
				return obj("SUCCESS", false, "RC", 1L);
			}
			u.integral -= num(suit, "_POINTS");
			u.lazySuits.add(id);
		}
		u.lazyInUse = id;
		lazyUseCounts.merge(id, 1L, Long::sum);
		return obj("SUCCESS", true, "INTEGRAL", u.integral);
	}

	// F. photos

	private Map<String, Object> photos() {
		return map(catalogs.get("photos"));
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> photoType(long id) {
		for (Object o : (List<Object>) photos().get("IMGTYPELIST")) {
			if (num(map(o), "IMGTYPEID") == id) {
				return map(o);
			}
		}
		return null;
	}

	private static boolean typeOpen(User u, Map<String, Object> type) {
		return bool(type, "FREE") || u.photoTypesUnlocked.contains(num(type, "IMGTYPEID"));
	}

	@SuppressWarnings("unchecked")
	private Object imageTypes(Map<String, Object> req) {
		User u = user(req);
		if (u == null) {
			return obj("SUCCESS", false, "RC", -1L);
		}
		List<Object> list = new ArrayList<Object>();
		for (Object o : (List<Object>) photos().get("IMGTYPELIST")) {
			Map<String, Object> type = new LinkedHashMap<String, Object>(map(o));
			type.put("UNLOCK", typeOpen(u, type));
			type.put("LIMIT", num(type, "_COUNT"));
			list.add(type);
		}
		Map<String, Object> p = photos();
		return obj("SUCCESS", true, "RC", 1L, "INFO", obj("UNLOCKPOINT", p.get("UNLOCKPOINT"),
				"NEXTPOINT", p.get("NEXTPOINT"), "DOWNPOINT", p.get("DOWNPOINT"), "IMGTYPELIST", list));
	}

	private Object unlockImageType(Map<String, Object> req) {
		User u = user(req);
		Map<String, Object> type = photoType(num(req, "IMGTYPEID"));
		if (u == null || type == null) {
			return obj("SUCCESS", false, "RC", -3L);
		}
		boolean charged = !typeOpen(u, type);
		if (charged) {
			long cost = num(photos(), "UNLOCKPOINT");
			if (u.integral < cost) {
				return obj("SUCCESS", false, "RC", -2L, "INFO", obj("INTEGRAL", u.integral));
			}
			u.integral -= cost;
			u.photoTypesUnlocked.add(num(type, "IMGTYPEID"));
		}
		u.photoGroups.merge(num(type, "IMGTYPEID"), 1, Math::max);
		return imageGroup(u, type, 0, charged);
	}

	private Object nextImages(Map<String, Object> req) {
		User u = user(req);
		Map<String, Object> type = photoType(num(req, "IMGTYPEID"));
		if (u == null || type == null || !typeOpen(u, type)) {
			return obj("SUCCESS", false, "RC", -3L);
		}
		int position = (int) Math.max(0, num(req, "POSITION"));
		int group = position / (int) num(photos(), "GROUP");
		long typeId = num(type, "IMGTYPEID");
		boolean charged = !bool(type, "FREE") && position < num(type, "_COUNT") && group >= u.photoGroups.getOrDefault(typeId, 0);
		if (charged) {
			long cost = num(photos(), "NEXTPOINT");
			if (u.integral < cost) {
				return obj("SUCCESS", false, "RC", -2L, "INFO", obj("INTEGRAL", u.integral));
			}
			u.integral -= cost;
			u.photoGroups.put(typeId, group + 1);
		}
		return imageGroup(u, type, position, charged);
	}

	/**
	 * One group of pictures from position; picture ids are type id * 100 + index + 1. INTEGRAL
	 * (the balance) is sent only when points were charged for it: the app reads it as the charge
	 * and shows the balance then.
	 */
	private Object imageGroup(User u, Map<String, Object> type, int position, boolean charged) {
		long count = num(type, "_COUNT");
		long end = Math.min(count, position + num(photos(), "GROUP"));
		List<Object> list = new ArrayList<Object>();
		for (long i = position; i < end; i++) {
			list.add(image(u, type, num(type, "IMGTYPEID") * 100 + i + 1));
		}
		Map<String, Object> info = obj("LAST", end >= count ? 1L : 0L, "IMGLIST", list);
		if (charged) {
			info.put("INTEGRAL", u.integral);
		}
		return obj("SUCCESS", true, "RC", 1L, "INFO", info);
	}

	private Map<String, Object> image(User u, Map<String, Object> type, long id) {
		return obj("ID", id, "NAME", str(type, "TYPENAME") + (id % 100), "IMGURL", baseUrl + "/files/photo/p" + id + ".jpg",
				"THUMBNAIL", baseUrl + "/files/photo/s" + id + ".jpg", "DOWNLOAD", u.imagesBought.contains(id),
				"SET", u.imageSet == id);
	}

	private Object imageUse(Map<String, Object> req) {
		User u = user(req);
		long id = num(req, "IMGID");
		Map<String, Object> type = photoType(id / 100);
		if (u == null || type == null || id % 100 < 1 || id % 100 > num(type, "_COUNT") || !typeOpen(u, type)) {
			return obj("SUCCESS", false, "RC", -3L);
		}
		if (num(req, "ACTION") == 2) {
			u.imageSet = id;
			u.imgId = String.valueOf(id);
			u.imgUrl = baseUrl + "/files/photo/p" + id + ".jpg";
			u.csver++;
			pictures.put(u.imgId, "photo/p" + id + ".jpg");
			return obj("SUCCESS", true, "RC", 1L, "INTEGRAL", u.integral, "BIGHEADDATA",
					obj("IMGID", u.imgId, "IMGURL", "photo/p" + id + ".jpg", "IMGHOST", baseUrl + "/files/"));
		}
		if (!u.imagesBought.contains(id)) {
			long cost = num(photos(), "DOWNPOINT");
			if (u.integral < cost) {
				return obj("SUCCESS", false, "RC", -2L, "INTEGRAL", u.integral);
			}
			u.integral -= cost;
			u.imagesBought.add(id);
		}
		return obj("SUCCESS", true, "RC", 1L, "INTEGRAL", u.integral);
	}

	// G. orders

	private Object newOrder(Map<String, Object> req, String sourceKey, boolean withCode) {
		User u = user(req);
		long price = num(req, "PRIZE");
		if (u == null || price <= 0) {
			return withCode ? obj("SUCCESS", false, "RC", u == null ? 6666L : 1L) : obj();
		}
		Order order = new Order("QC" + (nextOrder++), u.mid, price, str(req, sourceKey));
		orders.put(order.orderId, order);
		return withCode ? obj("SUCCESS", true, "RC", 1L, "ORDERID", order.orderId) : obj("ORDERID", order.orderId);
	}

	private Object orderCheck(Map<String, Object> req) {
		Order order = orders.get(str(req, "ORDERID"));
		boolean finish = order != null && order.paid && order.mid == num(req, "MID");
		return obj("INFO", obj("FINISH", finish));
	}

	// H. feeds

	@SuppressWarnings("unchecked")
	private Object feed(String name, Map<String, Object> req) {
		long since = num(req, "EDITTIME");
		long max = 0;
		List<Object> list = new ArrayList<Object>();
		for (Object o : catalog(name)) {
			long version = num(map(o), "editTime");
			max = Math.max(max, version);
			if (version > since) {
				list.add(o);
			}
		}
		return obj("RC", 1L, "INFO", obj("MAXVER", max, "DATALIST", list));
	}

	private Object pushMessages(Map<String, Object> req) {
		long since = num(req, "VER");
		long mid = num(req, "MID");
		long max = since;
		List<Object> list = new ArrayList<Object>();
		for (Object o : catalog("messages")) {
			Map<String, Object> msg = map(o);
			if (msg.containsKey("_mid") && num(msg, "_mid") != mid) {
				continue;
			}
			long version = num(msg, "ID");
			max = Math.max(max, version);
			if (version > since) {
				list.add(msg);
			}
		}
		return obj("RC", 1L, "SUCCESS", true, "INFO", obj("VER", max, "MSGLIST", list));
	}

	private Object loadingPage(Map<String, Object> req) {
		List<Object> splash = catalog("splash");
		if (splash.isEmpty()) {
			return obj("success", false, "SUCCESS", false, "RC", 0L);
		}
		return obj("success", true, "SUCCESS", true, "RC", 1L, "INFO", splash.get(splash.size() - 1));
	}

	/** The configured rows, and a copy of the first for each channel (EAPID) the app has sent. */
	private Object adSwitches(Map<String, Object> req) {
		List<Object> rows = new ArrayList<Object>(catalog("adSwitches"));
		if (!rows.isEmpty()) {
			for (String channel : channelsSeen) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(map(rows.get(0)));
				row.put("channel", channel);
				rows.add(row);
			}
		}
		return obj("data", rows);
	}

	// J. call plugin hosts

	/** A show as the plugin reads it, under the number it was asked for. */
	private Map<String, Object> item(CallShow show, String number) {
		return obj("oph", show.oph, "num", number, "ver", show.ver, "pop", show.pop, "sta", show.sta,
				"lastUpdateTime", String.valueOf(show.lastUpdateTime), "imgUrl", show.pop + show.sta, "extra", show.extra);
	}

	/** PictureInfoRequest (num, pictureOph, uid, userType, sta) sets; ShowInfoRequest (oph, ver) reads. */
	private Object callShow(Map<String, Object> req) {
		List<Object> items = new ArrayList<Object>();
		if (req.containsKey("pictureOph") || req.containsKey("num")) {
			CallShow show = new CallShow();
			show.num = str(req, "num");
			show.oph = str(req, "pictureOph");
			show.sta = str(req, "sta");
			show.uid = str(req, "uid");
			show.pop = baseUrl + "/files/";
			String path = pictures.get(show.oph);
			if (path != null) {
				show.sta = path;
			}
			CallShow old = callShows.get(show.num);
			show.ver = String.valueOf(old == null ? 1 : num(old.ver) + 1);
			show.extra = "";
			show.lastUpdateTime = lastShowTime = Math.max(now(), lastShowTime + 1);
			callShows.put(show.num, show);
			items.add(item(show, show.num));
		} else {
			CallShow show = showFor(str(req, "oph"));
			if (show != null && show.lastUpdateTime > num(req, "ver")) {
				items.add(item(show, str(req, "oph")));
			}
		}
		return obj("items", items);
	}

	/** The show of a number: set for it directly, or for the user whose bound phone it is. */
	private CallShow showFor(String number) {
		CallShow show = callShows.get(number);
		if (show == null) {
			for (User u : users.values()) {
				if (number.equals(u.phone)) {
					return callShows.get(String.valueOf(u.mid));
				}
			}
		}
		return show;
	}

	private Object batchCallShows(Map<String, Object> req) {
		String[] numbers = str(req, "oph").split(",");
		String[] versions = str(req, "ver").split(",");
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < numbers.length; i++) {
			CallShow show = numbers[i].isEmpty() ? null : showFor(numbers[i]);
			if (show != null && show.lastUpdateTime > (i < versions.length ? num(versions[i]) : 0)) {
				items.add(item(show, numbers[i]));
			}
		}
		return obj("items", items);
	}

	private Object myPictures(Map<String, Object> req) {
		String uid = str(req, "uid");
		List<Object> items = new ArrayList<Object>();
		for (CallShow show : callShows.values()) {
			if (!uid.isEmpty() && uid.equals(show.uid) && show.lastUpdateTime > num(req, "ver")) {
				items.add(item(show, show.num));
			}
		}
		return obj("items", items);
	}

	private Object lazyImages(Map<String, Object> req) {
		List<Object> items = new ArrayList<Object>();
		for (Object o : catalog("lazy")) {
			Map<String, Object> suit = map(o);
			items.add(obj("id", num(suit, "ID"), "imgUrl", str(suit, "COVER"), "name", str(suit, "NAME"),
					"extra", str(suit, "THEME_CODE")));
		}
		return obj("items", items);
	}

	/** Stores the picture; answers {pop, imgId, imgUrl} so that pop + imgUrl is its URL. */
	private Object upload(HttpExchange ex, byte[] body) {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		decodeForm(ex.getRequestURI().getRawQuery(), fields);
		byte[] picture = body;
		if (type != null && type.contains("multipart/form-data") && type.contains("boundary=")) {
			picture = null;
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
			for (byte[] part : split(body, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
				int headEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
				if (headEnd < 0) {
					continue;
				}
				String head = new String(part, 0, headEnd, StandardCharsets.UTF_8);
				int end = part.length;
				if (end >= 2 && part[end - 2] == '\r' && part[end - 1] == '\n') {
					end -= 2;
				}
				byte[] value = Arrays.copyOfRange(part, headEnd + 4, Math.max(headEnd + 4, end));
				int n = head.indexOf("name=\"");
				String name = n < 0 ? "" : head.substring(n + 6, head.indexOf('"', n + 6));
				if (head.contains("filename=") || "file".equals(name)) {
					picture = value;
				} else {
					fields.put(name, new String(value, StandardCharsets.UTF_8));
				}
			}
		}
		if (picture == null || picture.length == 0) {
			return obj();
		}
		synchronized (this) {
			String id = "u" + (nextPicture++);
			String path = "upload/" + id + ".jpg";
			files.put(path, picture);
			pictures.put(id, path);
			return obj("pop", baseUrl + "/files/", "imgId", id, "imgUrl", path, "uploadId", str(fields, "uploadId"));
		}
	}

	private static List<byte[]> split(byte[] data, byte[] sep) {
		List<byte[]> parts = new ArrayList<byte[]>();
		int start = indexOf(data, sep, 0);
		while (start >= 0) {
			int from = start + sep.length;
			int next = indexOf(data, sep, from);
			if (next < 0) {
				break;
			}
			int s = from;
			if (s + 1 < data.length && data[s] == '\r' && data[s + 1] == '\n') {
				s += 2;
			}
			parts.add(Arrays.copyOfRange(data, s, next));
			start = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
