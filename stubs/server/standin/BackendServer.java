package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's back-end server, on loopback. It is a plain sign-in server: it holds the
 * accounts registered through it, accepts their passwords, issues tokens and refuses everything
 * else; its licence endpoints always refuse. Verify codes it sends are kept for a test to read
 * with {@link #lastCode(String)}.
 */
public class BackendServer {
	/** Refusal codes the app knows. */
	static final int OK = 0;
	static final int NO_ACCOUNT = 110001;
	static final int WRONG_CODE = 110101;
	static final int WRONG_PASSWORD = 110201;
	static final int EXISTS = 30006;
	static final int REGISTER_WRONG_CODE = 30011;
	static final int NOT_SIGNED_IN = -1;
	/** The licence endpoints' answer: this server issues no licence. */
	static final int NO_LICENCE = 500;
	/** The cloud VIN lookup's answer for a VIN it does not know. */
	static final int UNKNOWN_VIN = 404;
	static final int UNKNOWN_FILE = 404;
	/** The maintenance service's answers for wrong parameters and for no order. */
	static final int CY_WRONG_PARAMETERS = 401;
	static final int CY_NO_ORDER = 405;
	/** Where the app fetches free packages, as its own address names it. */
	public static final String PUBLIC_DOWNLOAD = "/public/downloadPublicSoftWsNew.action";

	/** An account held by the server. */
	static final class Account {
		String userId;
		String name;
		String password;
		String email;
		String mobile;
		String serialNo;
		/** The user's area: country, province and city codes ("0" for none). */
		String ncode;
		String pcode;
		String ccode;
		/** The server's day the connector was bound to the account. */
		String activated;
		String token;
	}

	private final HttpServer http;
	private final Gson gson = new Gson();
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private int nextUserId = 1000;
	/** Vehicle software packages, by package id, and what each serial number has bought. */
	private final Map<String, Map<String, Object>> softs = new LinkedHashMap<>();
	/** Vehicles by VIN (see addVin). */
	private final Map<String, Map<String, Object>> vins = new HashMap<>();
	private final Map<String, Map<String, String>> purchases = new HashMap<>();
	private final List<String> banners = new ArrayList<>();
	private final Map<String, byte[]> zips = new HashMap<>();
	/** Each package download asked for: its path, then its Range header if any. */
	public final List<String> downloads = java.util.Collections.synchronizedList(new ArrayList<>());
	private final Map<String, String> connectorCodes = new HashMap<>();
	private int cutAnswers;
	private int cutAfter;
	private String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	/** The files shared (multipart "file"), by the address given for them. */
	public final Map<String, byte[]> sharedFiles = new java.util.concurrent.ConcurrentHashMap<>();
	/**
	 * Each diagnostic log sent: its fields (serialNo, vehicle, remark...), the zip's bytes as
	 * ISO-8859-1 text under "file" and its name under "filename".
	 */
	public final List<Map<String, String>> diagnosticLogs = java.util.Collections.synchronizedList(new ArrayList<>());
	/** The diagnosis reports sent from a user's own connector: each its form (serialNo, user_id, content). */
	public final List<Map<String, String>> reports = java.util.Collections.synchronizedList(new ArrayList<>());
	/** The crash logs the app sent, as text. */
	public final List<String> crashLogs = java.util.Collections.synchronizedList(new ArrayList<>());
	/** The download logs sent from a connector bound to a user, by serial number, in the order sent. */
	public final Map<String, List<String>> downloadLogs = new java.util.concurrent.ConcurrentHashMap<>();
	/** The pictures sent with questions, by the id given for them. */
	public final Map<String, byte[]> feedbackPictures = new java.util.concurrent.ConcurrentHashMap<>();
	/** The questions sent, as the list answers them (question, description, creator, lanId...). */
	private final List<Map<String, Object>> questions = new ArrayList<>();
	/** Each share by e-mail asked for: its form (emails, file_url, theme, sn...). */
	public final List<Map<String, String>> mails = java.util.Collections.synchronizedList(new ArrayList<>());
	/** Each user's avatar picture, by user id. */
	public final Map<String, byte[]> avatars = new java.util.concurrent.ConcurrentHashMap<>();
	/** Areas: each country, province and city by code, with its name and the code it lies in. */
	private final Map<String, String[]> countries = new LinkedHashMap<>();
	private final Map<String, String[]> provinces = new LinkedHashMap<>();
	private final Map<String, String[]> cities = new LinkedHashMap<>();
	/** Recharge cards by number: their password and their uses (connector, package, day). */
	private final Map<String, String> cardPasswords = new HashMap<>();
	private final Map<String, List<Map<String, String>>> cardUses = new HashMap<>();
	/** The help text of each fault code, served as its help page (/vAdmin/, code=diag_detail, dtc). */
	public final Map<String, String> faultCodeHelp = new java.util.concurrent.ConcurrentHashMap<>();
	/**
	 * The connectors on the list of forbidden products, by serial number: forbitFlag ("1"
	 * forbidden, "2" no longer) and upgradeFlag. A connector that reports its state leaves it.
	 */
	private final Map<String, String[]> forbidden = new LinkedHashMap<>();
	/** The back-end's address list (/config), by key, and its version, raised by each change. */
	private final Map<String, String> configUrls = new LinkedHashMap<>();
	private int configVersion = 1;
	/** The newest version of the app a test offers, and its installer. */
	private String appVersion;
	private byte[] appInstaller;
	/** The maintenance service packages on sale, and the orders placed for it, by number. */
	private final List<Map<String, Object>> cyOrderTypes = new ArrayList<>();
	private final Map<String, Map<String, Object>> cyOrders = new LinkedHashMap<>();
	/** The maintenance service token of each connector, from its last user lookup. */
	private final Map<String, String> cyTokens = new HashMap<>();
	/** The shop's SOAP services, documents and payment page. */
	public final ShopService shop = new ShopService(this);
	/** The online diagnostic service. */
	public final DosService dos = new DosService(this);

	public BackendServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
	}

	public BackendServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	/** The address the app's "server_url" setting takes. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The address of the back-end's address list, for the setting config_url. */
	public String configUrl() {
		return url() + "/config?action=config_service.urls";
	}

	/** The last verify code sent to an account or contact, or null. */
	public synchronized String lastCode(String account) {
		return codes.get(account);
	}

	/** Adds an account that has a mobile number but no e-mail address, as older accounts do. */
	public synchronized void addAccount(String name, String password, String mobile) {
		Account account = new Account();
		account.userId = String.valueOf(nextUserId++);
		account.name = name;
		account.password = password;
		account.mobile = mobile;
		accounts.put(account.userId, account);
	}

	/**
	 * Offers a vehicle software package. area is ASIA, CHINA, EUROPE, USA, HEAVYDUTY or RESET;
	 * freeType "1" makes it free.
	 */
	public synchronized void addSoft(String packageId, String name, String versionNo, String area, String freeType, long fileSize) {
		Map<String, Object> soft = new LinkedHashMap<>();
		soft.put("softPackageID", packageId);
		soft.put("softName", name);
		soft.put("versionNo", versionNo);
		soft.put("versionDetailId", String.valueOf(10000 + softs.size()));
		soft.put("lanId", "1001");
		soft.put("area", area);
		soft.put("freeType", freeType);
		soft.put("fileSize", fileSize);
		softs.put(packageId, soft);
	}

	/** The zip a package's current version downloads as. */
	public synchronized void setPackageZip(String packageId, byte[] zip) {
		zips.put(packageId, zip);
	}

	/** The next answers package downloads get break off after so many bytes of the zip. */
	public synchronized void cutDownloads(int answers, int afterBytes) {
		cutAnswers = answers;
		cutAfter = afterBytes;
	}

	/** Records that a connector bought a package, usable until the given day (yyyy-MM-dd). */
	public synchronized void purchase(String serialNo, String packageId, String freeUseEndTime) {
		purchases.computeIfAbsent(serialNo, k -> new LinkedHashMap<>()).put(packageId, freeUseEndTime);
	}

	/** The server's current day (yyyy-MM-dd), against which purchases expire. */
	public synchronized void setToday(String day) {
		today = day;
	}

	public synchronized void addBanner(String imageUrl) {
		banners.add(imageUrl);
	}

	/** The vehicle a VIN decodes to, for the cloud VIN lookup: its package, make (brand and maker), model and year. */
	public synchronized void addVin(String vin, String packageId, String brand, String model, String year) {
		Map<String, Object> vehicle = new LinkedHashMap<>();
		vehicle.put("code", OK);
		vehicle.put("autoCode", packageId);
		vehicle.put("carBrand", brand);
		vehicle.put("carVender", brand);
		vehicle.put("carModel", model);
		vehicle.put("year", year);
		vins.put(vin, vehicle);
	}

	/** A connector that a signed-in user can activate with its activation code. */
	public synchronized void addConnector(String serialNo, String code) {
		connectorCodes.put(serialNo, code);
	}

	/** Gives an account a mobile number. */
	public synchronized void setMobile(String account, String mobile) {
		find(account).mobile = mobile;
	}

	/** Gives an account the serial number of its diagnostic connector. */
	public synchronized void bindSerial(String account, String serialNo) {
		find(account).serialNo = serialNo;
		find(account).activated = today;
	}

	/** The account's details as the server holds them, or null. */
	public synchronized Map<String, String> account(String name) {
		Account account = find(name);
		if (account == null) {
			return null;
		}
		Map<String, String> details = new HashMap<>();
		details.put("user_id", account.userId);
		details.put("password", account.password);
		details.put("email", account.email);
		details.put("mobile", account.mobile);
		return details;
	}

	private void handle(HttpExchange exchange) throws IOException {
		if (exchange.getRequestURI().getPath().equals("/services/sharefile_service.upload_file")) {
			shareUpload(exchange);
			return;
		}
		if (exchange.getRequestURI().getPath().equals("/feedback/uploadDiagnosticLog")) {
			diagnosticLogUpload(exchange);
			return;
		}
		if (exchange.getRequestURI().getPath().equals("/log/uploadCrashLog")) {
			Map<String, String> parts = parts(exchange);
			if (parts.containsKey("file")) {
				crashLogs.add(parts.get("file"));
			}
			reply(exchange, result(parts.containsKey("file") ? OK : WRONG_CODE, null));
			return;
		}
		if (exchange.getRequestURI().getPath().equals("/feedback/uploadPic")) {
			Map<String, String> parts = parts(exchange);
			if (!parts.containsKey("file")) {
				reply(exchange, result(WRONG_CODE, "No picture"));
				return;
			}
			String id = "pic" + (feedbackPictures.size() + 1);
			feedbackPictures.put(id, parts.get("file").getBytes(StandardCharsets.ISO_8859_1));
			reply(exchange, result(OK, null, id));
			return;
		}
		if (ShopService.serves(exchange.getRequestURI().getPath()) && !exchange.getRequestURI().getPath().equals("/services/shareByEmail")) {
			shop.handle(exchange);
			return;
		}
		Map<String, String> params = parseForm(exchange.getRequestBody());
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			params.putAll(parseForm(new java.io.ByteArrayInputStream(query.getBytes(StandardCharsets.UTF_8))));
		}
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith(DosService.PATH)) {
			dos.handle(exchange, params);
			return;
		}
		if (path.equals("/soft/download") || path.equals("/soft/breakpointDownload") || path.equals(PUBLIC_DOWNLOAD)) {
			download(exchange, params);
			return;
		}
		if (path.startsWith("/share/")) {
			byte[] shared = sharedFiles.get(url() + exchange.getRequestURI().getRawPath());
			send(exchange, shared == null ? 404 : 200, "application/octet-stream", shared);
			return;
		}
		if (path.equals("/app/download")) {
			byte[] installer;
			synchronized (this) {
				installer = appVersion != null && appVersion.equals(params.get("versionNo")) ? appInstaller : null;
			}
			send(exchange, installer == null ? 404 : 200, "application/vnd.android.package-archive", installer);
			return;
		}
		if (path.equals("/cy/purchase")) {
			send(exchange, 200, "text/html; charset=utf-8", cyPurchasePage(params).getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (path.equals("/user/avatar")) {
			byte[] avatar = params.get("user_id") == null ? null : avatars.get(params.get("user_id"));
			send(exchange, avatar == null ? 404 : 200, "image/jpeg", avatar);
			return;
		}
		if (path.equals("/vAdmin/") && "diag_detail".equals(params.get("code"))) {
			String dtc = String.valueOf(params.get("dtc"));
			String help = faultCodeHelp.get(dtc);
			byte[] page = ("<html><body><h1>" + dtc + "</h1><p>" + (help == null ? "No help is held for this code." : help)
					+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
			send(exchange, 200, "text/html; charset=utf-8", page);
			return;
		}
		Object answer;
		synchronized (this) {
			answer = answer(exchange.getRequestURI().getPath(), params);
		}
		if (answer == null) {
			send(exchange, 404, "application/json; charset=utf-8", null);
		} else {
			reply(exchange, answer);
		}
	}

	/** The JSON answer of a path, or null for a path the server does not serve. */
	public synchronized Object answer(String path, Map<String, String> p) {
		switch (path) {
			case "/user/login":
				return login(p.get("username"), p.get("password"));
			case "/user/sendVerifyCode":
				return sendVerifyCode(p);
			case "/user/register":
				return register(p);
			case "/user/resetPassword":
				return resetPassword(p);
			case "/user/checkVerifyCode":
				return result(p.get("verify_code") != null && p.get("verify_code").equals(codes.get(p.get("account"))) ? OK : WRONG_CODE, null);
			case "/user/getUserInfo":
				return empty(p.get("account")) ? userInfo(signedIn(p)) : userInfo(find(p.get("account")));
			case "/user/submitUserInfo":
				return submitUserInfo(p);
			case "/user/modifyPassword":
				return modifyPassword(p);
			case "/connector/activate":
				return activate(p);
			case "/connector/getInfo":
				return connectorInfo(p);
			case "/services/shareByEmail":
				if (!sharedFiles.containsKey(String.valueOf(p.get("file_url")))) {
					return result(UNKNOWN_FILE, "Unknown file");
				}
				mails.add(new LinkedHashMap<>(p));
				return result(OK, null);
			case "/feedback/submit":
				return submitQuestion(p);
			case "/feedback/list":
				Map<String, Object> list = result(OK, null);
				list.put("list", questions.stream().filter(q -> q.get("creator").equals(p.get("serialNo"))).collect(java.util.stream.Collectors.toList()));
				return list;
			case "/user/uploadFace":
			case "/user/queryFace":
				return face(path, p);
			case "/area/getCountryList":
				return areas(countries, null);
			case "/area/getProvinceList":
				return areas(provinces, p.get("ncode"));
			case "/area/getCityList":
				return areas(cities, p.get("pcode"));
			case "/user/updateArea":
				return updateArea(p);
			case "/config":
				return configList(p.get("config_no"));
			case "/app/getLatestVersion":
				return appVersion == null ? result(OK, null) : result(OK, null, Map.of("versionNo", appVersion));
			case "/shop/getShopStatistics":
				return shopStatistics(p);
			case "/systemcode/getSerialPdtForbidList":
			case "/systemcode/updateSerialState":
				return serialState(path, p);
			case "/cy/getCyUser":
				return Map.of("getCyUserResult", cyUser(p.get("serialNo")));
			case "/cy/getCyOrderInfoList":
				return Map.of("cyOrderInfoListResult", cyOrderList(p.get("serialNo")));
			case "/cy/getOrderTypes":
				Map<String, Object> types = result(OK, null);
				types.put("cyOrderTypes", cyOrderTypes);
				return Map.of("cyOrderTypeResult", types);
			case "/cy/createOrder":
				return Map.of("cyOrderResult", createCyOrder(p));
			case "/cy/getOrderInfo":
				Map<String, Object> info = result(cyOrders.containsKey(p.get("launchOrderNo")) ? OK : CY_NO_ORDER, null);
				info.put("cyOrderInfo", cyOrders.get(p.get("launchOrderNo")));
				return Map.of("cyOrderInfoResult", info);
			case "/cy/cancelOrder":
				Map<String, Object> order = cyOrders.get(p.get("launchOrderNo"));
				if (order == null || !order.get("orderState").equals(0)) {
					return Map.of("cyResult", result(CY_NO_ORDER, null));
				}
				order.put("orderState", 2);
				return Map.of("cyResult", result(OK, null));
			case "/card/getConsumeRecords":
				return cardRecords(p);
			case "/soft/getSoftList":
				return softList(new ArrayList<>(softs.values()));
			case "/soft/getPurchasedSoftList":
				return purchasedSoftList(p);
			case "/soft/getPublicSoftList":
				return softList(softs.values().stream().filter(soft -> "1".equals(soft.get("freeType"))).collect(java.util.stream.Collectors.toList()));
			case "/soft/getPublicSoftLatestVersion":
				return publicSoftLatestVersion(p.get("softName"));
			case "/banner/list":
				return bannerList();
			case "/rest/ct/ctSystem/getAutoCodeByVin.json":
			case "/rest/ct/ctSystem/getAutoEntranceIdByVin.json":
				Map<String, Object> lookup = result(OK, null);
				lookup.put("ctAutoCodeResult", vins.containsKey(p.get("vin")) ? vins.get(p.get("vin")) : result(UNKNOWN_VIN, "Unknown VIN"));
				return lookup;
			case "/report/uploadReport":
				Account reporter = accounts.get(p.get("user_id"));
				if (reporter == null || empty(p.get("content")) || !String.valueOf(p.get("serialNo")).equals(reporter.serialNo)) {
					return result(WRONG_CODE, "Not the user's connector");
				}
				reports.add(p);
				return result(OK, null);
			case "/log/uploadDownloadLog":
				if (empty(p.get("content")) || !bound(p.get("serialNo"))) {
					return result(WRONG_CODE, "Not a user's connector");
				}
				downloadLogs.computeIfAbsent(p.get("serialNo"), serial -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(p.get("content"));
				return result(OK, null);
			case "/rest/syscode/getEz4NewLicence.json":
			case "/rest/syscode/getEz4DLicence.json":
				return result(NO_LICENCE, "No licence is issued");
			default:
				return null;
		}
	}

	private Object login(String name, String password) {
		Account account = find(name);
		if (account == null || password == null || !password.equals(account.password)) {
			return result(WRONG_PASSWORD, "Wrong user name or password");
		}
		account.token = UUID.randomUUID().toString();
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("token", account.token);
		data.put("user_id", account.userId);
		data.put("user_name", account.name);
		if (account.serialNo != null) {
			data.put("serial_no", account.serialNo);
		}
		return result(OK, null, data);
	}

	private Object sendVerifyCode(Map<String, String> p) {
		String target = p.get("account");
		if (target == null || target.isEmpty()) {
			return result(NO_ACCOUNT, "No account");
		}
		if (p.containsKey("token")) {
			// A signed-in user asks for a code for a contact to bind.
			if (signedIn(p) == null) {
				return result(NOT_SIGNED_IN, "Not signed in");
			}
		} else if ("1".equals(p.get("isRegister"))) {
			if (find(target) != null) {
				return result(NO_ACCOUNT, "Already registered");
			}
		} else if (find(target) == null) {
			return result(NO_ACCOUNT, "No such account");
		}
		codes.put(target, String.format("%04d", random.nextInt(10000)));
		return result(OK, null);
	}

	private Object register(Map<String, String> p) {
		String email = p.get("email");
		String name = p.get("user_name") == null || p.get("user_name").isEmpty() ? email : p.get("user_name");
		if (find(email) != null || find(name) != null) {
			return result(EXISTS, "Already registered");
		}
		if (p.get("verify_code") == null || !p.get("verify_code").equals(codes.get(email))) {
			return result(REGISTER_WRONG_CODE, "Wrong verify code");
		}
		codes.remove(email);
		Account account = new Account();
		account.userId = String.valueOf(nextUserId++);
		account.name = name;
		account.email = email;
		account.password = p.get("password");
		accounts.put(account.userId, account);
		return result(OK, null);
	}

	private Object resetPassword(Map<String, String> p) {
		String target = p.get("account");
		Account account = find(target);
		if (account == null) {
			return result(WRONG_PASSWORD, "No such account");
		}
		if (p.get("verify_code") == null || !p.get("verify_code").equals(codes.get(target))) {
			return result(WRONG_CODE, "Wrong verify code");
		}
		if (p.get("password") == null || !p.get("password").equals(p.get("confirm_password"))) {
			return result(WRONG_PASSWORD, "The passwords differ");
		}
		codes.remove(target);
		account.password = p.get("password");
		account.token = null;
		return result(OK, null);
	}

	private Object activate(Map<String, String> p) {
		Account account = signedIn(p);
		if (account == null) {
			return result(NOT_SIGNED_IN, "Not signed in");
		}
		String code = connectorCodes.get(p.get("serialNo"));
		if (code == null || !code.equals(p.get("code"))) {
			return result(WRONG_CODE, "Wrong activation code");
		}
		account.serialNo = p.get("serialNo");
		account.activated = today;
		return result(OK, null);
	}

	/**
	 * The parts of a multipart form: each field's text, and the "file" part's bytes under "file"
	 * and its name under "filename"; ISO-8859-1 keeps every byte as one char.
	 */
	private static Map<String, String> parts(HttpExchange exchange) throws IOException {
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> parts = new HashMap<>();
		java.util.regex.Pattern header = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			java.util.regex.Matcher name = header.matcher(part);
			if (end > 0 && name.find() && name.start() < end) {
				parts.put(name.group(1), part.substring(end + 4, part.length() - 2));
				if (name.group(3) != null) {
					parts.put("filename", name.group(3));
				}
			}
		}
		return parts;
	}

	/** Keeps the multipart "file" of a share and answers the address it is kept under. */
	private void shareUpload(HttpExchange exchange) throws IOException {
		Map<String, String> parts = parts(exchange);
		Object answer = result(WRONG_CODE, "No file");
		if (parts.containsKey("file")) {
			String address = url() + "/share/" + parts.get("filename");
			sharedFiles.put(address, parts.get("file").getBytes(StandardCharsets.ISO_8859_1));
			answer = result(OK, null, Map.of("url", address));
		}
		reply(exchange, answer);
	}

	/** Keeps a diagnostic log sent as feedback (multipart: the zip "file" and its fields). */
	private void diagnosticLogUpload(HttpExchange exchange) throws IOException {
		Map<String, String> parts = parts(exchange);
		if (!parts.containsKey("file") || empty(parts.get("serialNo"))) {
			reply(exchange, result(WRONG_CODE, "No log"));
			return;
		}
		synchronized (this) {
			diagnosticLogs.add(parts);
			// It joins the connector's feedback, pending until answered.
			Map<String, Object> feedback = new LinkedHashMap<>();
			feedback.put("question", parts.get("vehicle"));
			feedback.put("answer", parts.get("remark"));
			feedback.put("creator", parts.get("serialNo"));
			feedback.put("validFlag", 1);
			feedback.put("createTime", System.currentTimeMillis());
			questions.add(feedback);
		}
		reply(exchange, result(OK, null));
	}

	void reply(HttpExchange exchange, Object answer) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	/** Sends the status and the body (none when null) as the content type. */
	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	/** Keeps a question; its pictures must be ones sent before. */
	private Object submitQuestion(Map<String, String> p) {
		if (empty(p.get("serialNo")) || empty(p.get("title")) || empty(p.get("content"))) {
			return result(WRONG_CODE, "No question");
		}
		List<String> pictures = new ArrayList<>();
		for (String id : String.valueOf(p.get("picIds")).split(",")) {
			if (feedbackPictures.containsKey(id)) {
				pictures.add(url() + "/feedback/pic/" + id);
			} else if (!id.isEmpty() && !"null".equals(id)) {
				return result(WRONG_CODE, "Unknown picture " + id);
			}
		}
		Map<String, Object> question = new LinkedHashMap<>();
		question.put("question", p.get("title"));
		question.put("description", p.get("content"));
		question.put("creator", p.get("serialNo"));
		question.put("nation", p.get("nation"));
		question.put("address", p.get("address"));
		question.put("tel", p.get("tel"));
		question.put("lanId", String.join(",", pictures));
		question.put("validFlag", 1);
		question.put("createTime", System.currentTimeMillis());
		questions.add(question);
		return result(OK, null);
	}

	/**
	 * Keeps the signed-in user's new avatar (uploadFace, "pic" in Base64), or tells where the one
	 * kept is (queryFace): the address of GET_AVATAR for the user.
	 */
	private Object face(String path, Map<String, String> p) {
		Account account = signedIn(p);
		if (account == null) {
			return result(NOT_SIGNED_IN, "Not signed in");
		}
		if (path.equals("/user/uploadFace")) {
			try {
				avatars.put(account.userId, java.util.Base64.getDecoder().decode(String.valueOf(p.get("pic"))));
			} catch (IllegalArgumentException e) {
				return result(WRONG_CODE, "Not a picture");
			}
		} else if (!avatars.containsKey(account.userId)) {
			return result(WRONG_CODE, "No avatar");
		}
		return result(OK, null, Map.of("url", url() + "/user/avatar?user_id=" + account.userId));
	}

	/** Adds an area: a country (parent null), a province of a country or a city of a province. */
	public synchronized void addArea(String level, String code, String name, String parent) {
		("country".equals(level) ? countries : "province".equals(level) ? provinces : cities).put(code, new String[] {name, parent});
	}

	/**
	 * The shop's count of new items for the user's connector: the packages on offer it has not
	 * bought.
	 */
	private Object shopStatistics(Map<String, String> p) {
		Account account = accounts.get(p.get("user_id"));
		if (account == null || account.serialNo == null || !account.serialNo.equals(p.get("serialNo"))) {
			return result(NOT_SIGNED_IN, "Unknown user or connector");
		}
		Map<String, String> bought = purchases.getOrDefault(account.serialNo, new HashMap<>());
		return result(OK, null, softs.keySet().stream().filter(id -> !bought.containsKey(id)).count());
	}

	/** Puts an address in the back-end's address list. */
	public synchronized void putConfigUrl(String key, String url) {
		configUrls.put(key, url);
		configVersion++;
	}

	/** The address list, with no data for the version the app already has. */
	private Object configList(String configNo) {
		if (String.valueOf(configVersion).equals(configNo)) {
			return result(OK, null);
		}
		List<Map<String, String>> urls = new ArrayList<>();
		configUrls.forEach((key, url) -> urls.add(Map.of("key", key, "url", url)));
		return result(OK, null, Map.of("version", String.valueOf(configVersion), "area", "2", "urls", urls));
	}

	/** Offers a newer version of the app, and its installer (/app/download). */
	public synchronized void setAppVersion(String versionNo, byte[] installer) {
		appVersion = versionNo;
		appInstaller = installer;
	}

	/** Puts a connector on the list of forbidden products (see forbidden). */
	public synchronized void forbid(String serialNo, String forbitFlag, String upgradeFlag) {
		forbidden.put(serialNo, new String[] {forbitFlag, upgradeFlag});
	}

	/** Whether the connector is on the list of forbidden products. */
	public synchronized boolean listedForbidden(String serialNo) {
		return forbidden.containsKey(serialNo);
	}

	/**
	 * The connector's entry on the list of forbidden products, or its report that it is no longer
	 * forbidden, which takes it off the list; for the signed-in user (cc) with the sign of the
	 * serial number (md5 of it and the user's token).
	 */
	private Object serialState(String path, Map<String, String> p) {
		Account account = accounts.get(p.get("cc"));
		String serialNo = String.valueOf(p.get("serialNo"));
		if (account == null || account.token == null || !md5(serialNo + account.token).equalsIgnoreCase(String.valueOf(p.get("sign")))) {
			return result(NOT_SIGNED_IN, "Not signed in");
		}
		String[] entry = forbidden.get(serialNo);
		if (path.endsWith("updateSerialState")) {
			if (entry == null || !"2".equals(entry[0])) {
				return result(WRONG_CODE, "Not on the list as no longer forbidden");
			}
			forbidden.remove(serialNo);
			return result(OK, null);
		}
		Map<String, Object> list = result(OK, null);
		List<Map<String, String>> products = new ArrayList<>();
		if (entry != null) {
			products.add(Map.of("serialNo", serialNo, "forbitFlag", entry[0], "upgradeFlag", entry[1]));
		}
		list.put("sysPdtForbitBlackList", products);
		return list;
	}

	/** Offers a maintenance service package. */
	public synchronized void addCyOrderType(int id, String name, double price, String remark) {
		Map<String, Object> type = new LinkedHashMap<>();
		type.put("orderTypeId", id);
		type.put("orderTypeName", name);
		type.put("orderTypePrice", price);
		type.put("remark", remark);
		cyOrderTypes.add(type);
	}

	/** Marks a maintenance order paid: billing answers unpaid, so only a test's own call does. */
	public synchronized void payCyOrder(String launchOrderNo) {
		cyOrders.get(launchOrderNo).put("orderState", 1);
	}

	/** The state of a maintenance order (0 placed, 1 paid, 2 cancelled), or null for none. */
	public synchronized Object cyOrderState(String launchOrderNo) {
		return cyOrders.containsKey(launchOrderNo) ? cyOrders.get(launchOrderNo).get("orderState") : null;
	}

	private boolean bound(String serialNo) {
		return serialNo != null && accounts.values().stream().anyMatch(account -> serialNo.equals(account.serialNo));
	}

	/**
	 * The maintenance service user of a bound connector: type 1 (in service) once an order of it
	 * is paid, else 0 (new), with a new service token.
	 */
	private Map<String, Object> cyUser(String serialNo) {
		if (!bound(serialNo)) {
			return result(CY_WRONG_PARAMETERS, null);
		}
		Map<String, Object> user = result(OK, null);
		boolean paid = cyOrders.values().stream().anyMatch(o -> serialNo.equals(o.get("serialNo")) && o.get("orderState").equals(1));
		user.put("userType", paid ? 1 : 0);
		cyTokens.put(serialNo, UUID.randomUUID().toString());
		user.put("token", cyTokens.get(serialNo));
		return user;
	}

	/** The connector's orders that are not cancelled; 405 when it has none. */
	private Map<String, Object> cyOrderList(String serialNo) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> order : cyOrders.values()) {
			if (order.get("serialNo").equals(serialNo) && !order.get("orderState").equals(2)) {
				list.add(order);
			}
		}
		Map<String, Object> answer = result(list.isEmpty() ? CY_NO_ORDER : OK, null);
		answer.put("cyOrderInfoList", list);
		return answer;
	}

	/** Places an order of a package on sale, at its price, for a bound connector. */
	private Map<String, Object> createCyOrder(Map<String, String> p) {
		Map<String, Object> type = cyOrderTypes.stream().filter(t -> String.valueOf(t.get("orderTypeId")).equals(p.get("orderTypeId")))
				.findFirst().orElse(null);
		if (!bound(p.get("serialNo")) || type == null || !String.valueOf(type.get("orderTypePrice")).equals(p.get("orderTypePrice"))) {
			return result(CY_WRONG_PARAMETERS, null);
		}
		Map<String, Object> order = new LinkedHashMap<>();
		order.put("launchOrderNo", "CY" + (1001 + cyOrders.size()));
		order.put("serialNo", p.get("serialNo"));
		order.put("orderState", 0);
		order.put("orderCreateTime", today + new SimpleDateFormat(" HH:mm:ss").format(new Date()));
		cyOrders.put((String) order.get("launchOrderNo"), order);
		Map<String, Object> answer = result(OK, null);
		answer.putAll(order);
		return answer;
	}

	/** The purchase page of an order: its state, for the connector's current service token only. */
	private synchronized String cyPurchasePage(Map<String, String> p) {
		Map<String, Object> order = cyOrders.get(p.get("launchOrderNo"));
		if (p.get("token") == null || !p.get("token").equals(cyTokens.get(p.get("serialNo")))
				|| order != null && !order.get("serialNo").equals(p.get("serialNo"))) {
			return "<html><body>Refused: the service token is not valid.</body></html>";
		}
		String state = order == null ? "No order" : order.get("launchOrderNo") + ": " + (order.get("orderState").equals(1) ? "paid" : "unpaid");
		return "<html><body>" + state + "</body></html>";
	}

	/** The user's area codes (country, province, city), or null for an unknown account. */
	public synchronized String[] area(String account) {
		Account found = find(account);
		return found == null ? null : new String[] {found.ncode, found.pcode, found.ccode};
	}

	/** The areas that lie in the parent (all of them for none), each {display, ncode, pcode, ccode}. */
	private Object areas(Map<String, String[]> level, String parent) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map.Entry<String, String[]> area : level.entrySet()) {
			if (parent == null || parent.equals(area.getValue()[1])) {
				Map<String, String> item = new LinkedHashMap<>();
				item.put("display", area.getValue()[0]);
				if (level == countries) {
					item.put("ncode", area.getKey());
				} else if (level == provinces) {
					item.put("ncode", parent);
					item.put("pcode", area.getKey());
				} else {
					item.put("ncode", provinces.get(parent)[1]);
					item.put("pcode", parent);
					item.put("ccode", area.getKey());
				}
				list.add(item);
			}
		}
		return result(OK, null, list);
	}

	/** Saves the signed-in user's area, each code one the server holds ("0" for none). */
	private Object updateArea(Map<String, String> p) {
		Account account = signedIn(p);
		if (account == null) {
			return result(NOT_SIGNED_IN, "Not signed in");
		}
		boolean known = countries.containsKey(p.get("ncode")) && ("0".equals(p.get("pcode")) || provinces.containsKey(p.get("pcode")))
				&& ("0".equals(p.get("ccode")) || cities.containsKey(p.get("ccode")));
		if (!known) {
			return result(WRONG_CODE, "Unknown area");
		}
		account.ncode = p.get("ncode");
		account.pcode = p.get("pcode");
		account.ccode = p.get("ccode");
		return result(OK, null);
	}

	/** Issues a recharge card with its password. */
	public synchronized void addCard(String cardNo, String password) {
		cardPasswords.put(cardNo, password);
		cardUses.put(cardNo, new ArrayList<>());
	}

	/** Spends a card on a package for a connector, on the server's day. */
	public synchronized void useCard(String cardNo, String serialNo, String softName) {
		Map<String, String> use = new LinkedHashMap<>();
		use.put("cardNo", cardNo);
		use.put("serialNo", serialNo);
		use.put("consumeTime", today);
		use.put("softName", softName);
		cardUses.get(cardNo).add(use);
	}

	/**
	 * The uses of the card its number and password name, or, with no card number, of every card
	 * spent for the connector (serialNo).
	 */
	private Object cardRecords(Map<String, String> p) {
		if (signedIn(p) == null) {
			return result(NOT_SIGNED_IN, "Not signed in");
		}
		List<Map<String, String>> uses = new ArrayList<>();
		if (!empty(p.get("cardNo"))) {
			String password = cardPasswords.get(p.get("cardNo"));
			if (password == null || !password.equals(p.get("cardPwd"))) {
				return result(WRONG_PASSWORD, "Wrong card number or password");
			}
			uses.addAll(cardUses.get(p.get("cardNo")));
		} else {
			for (List<Map<String, String>> card : cardUses.values()) {
				card.stream().filter(use -> use.get("serialNo").equals(p.get("serialNo"))).forEach(uses::add);
			}
		}
		Map<String, Object> answer = result(OK, null);
		answer.put("cardConsumeRecordList", uses);
		return answer;
	}

	/** The day the signed-in user's connector was activated (bound to the account). */
	private Object connectorInfo(Map<String, String> p) {
		Account account = signedIn(p);
		if (account == null) {
			return result(NOT_SIGNED_IN, "Not signed in");
		}
		if (empty(p.get("serialNo")) || !p.get("serialNo").equals(account.serialNo)) {
			return result(NO_ACCOUNT, "Not the user's connector");
		}
		return result(OK, null, account.activated);
	}

	private Object modifyPassword(Map<String, String> p) {
		Account account = signedIn(p);
		if (account == null) {
			return result(NOT_SIGNED_IN, "Not signed in");
		}
		if (!account.password.equals(p.get("password")) || empty(p.get("new_password"))) {
			return result(WRONG_PASSWORD, "Wrong password");
		}
		account.password = p.get("new_password");
		return result(OK, null);
	}

	private Object userInfo(Account account) {
		if (account == null) {
			return result(NO_ACCOUNT, "No such account");
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("is_bind_mobile", account.mobile == null ? 0 : 1);
		data.put("is_bind_email", account.email == null ? 0 : 1);
		data.put("mobile", account.mobile);
		data.put("email", account.email);
		data.put("user_name", account.name);
		data.put("nick_name", account.name);
		return result(OK, null, data);
	}

	private Object submitUserInfo(Map<String, String> p) {
		Account account = signedIn(p);
		if (account == null) {
			return result(NOT_SIGNED_IN, "Not signed in");
		}
		String code = p.get("verify_code");
		String mobile = empty(p.get("mobile")) ? null : p.get("mobile");
		String email = empty(p.get("email")) ? null : p.get("email");
		boolean mobileProved = mobile == null || (code != null && code.equals(codes.get(mobile)));
		boolean emailProved = email == null || (code != null && code.equals(codes.get(email)));
		if (mobile == null && email == null || !mobileProved && !emailProved) {
			return result(WRONG_CODE, "Wrong verify code");
		}
		if (mobile != null && mobileProved) {
			account.mobile = mobile;
		}
		if (email != null && emailProved) {
			account.email = email;
		}
		return result(OK, null);
	}

	/**
	 * Sends a bought or free package's zip: the headers must carry the user id (cc) and the sign, md5 of
	 * serial number, version detail id and the user's token; a Range asks for the rest of it.
	 */
	private void download(HttpExchange exchange, Map<String, String> p) throws IOException {
		byte[] zip = null;
		int cut = -1;
		synchronized (this) {
			String range = exchange.getRequestHeaders().getFirst("Range");
			downloads.add(exchange.getRequestURI().getPath() + (range == null ? "" : " " + range));
			if (cutAnswers > 0) {
				cutAnswers--;
				cut = cutAfter;
			}
			String userId = exchange.getRequestHeaders().getFirst("cc");
			String token = tokenOf(userId);
			String sign = exchange.getRequestHeaders().getFirst("sign");
			for (Map<String, Object> soft : softs.values()) {
				String packageId = (String) soft.get("softPackageID");
				if (soft.get("versionDetailId").equals(p.get("versionDetailId")) && token != null
						&& md5(p.get("serialNo") + p.get("versionDetailId") + token).equalsIgnoreCase(sign)
						&& ("1".equals(soft.get("freeType"))
						|| purchases.getOrDefault(p.get("serialNo"), new HashMap<>()).containsKey(packageId))) {
					zip = zips.get(packageId);
				}
			}
		}
		if (zip == null) {
			exchange.sendResponseHeaders(403, -1);
			exchange.close();
			return;
		}
		int offset = 0;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			offset = Integer.parseInt(range.substring(6, range.indexOf('-')));
		}
		if (offset >= zip.length) {
			exchange.sendResponseHeaders(416, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/zip");
		exchange.sendResponseHeaders(offset > 0 ? 206 : 200, zip.length - offset);
		if (cut >= 0) {
			exchange.getResponseBody().write(zip, offset, Math.min(cut, zip.length - offset));
			exchange.getResponseBody().flush();
			exchange.close();
			return;
		}
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(zip, offset, zip.length - offset);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private Object softList(List<Map<String, Object>> list) {
		Map<String, Object> answer = result(OK, null);
		answer.put("x431PadSoftList", list);
		return answer;
	}

	/** The free package of that name as the public package's newest version, when there is one. */
	private Object publicSoftLatestVersion(String softName) {
		Map<String, Object> answer = result(OK, null);
		for (Map<String, Object> soft : softs.values()) {
			if ("1".equals(soft.get("freeType")) && soft.get("softName").equals(softName)) {
				Map<String, Object> detail = new LinkedHashMap<>();
				detail.put("pubVersionDetailId", Long.parseLong((String) soft.get("versionDetailId")));
				detail.put("softName", softName);
				detail.put("softPackageID", soft.get("softPackageID"));
				detail.put("versionNo", ((String) soft.get("versionNo")).replaceFirst("^[Vv]", ""));
				detail.put("lanId", soft.get("lanId"));
				answer.put("publicSoftLatestVersionDetail", detail);
			}
		}
		return answer;
	}

	/** The packages the signed-in user's connector bought, with their end day and today. */
	private Object purchasedSoftList(Map<String, String> p) {
		if (signedIn(p) == null) {
			return result(NOT_SIGNED_IN, "Not signed in");
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map.Entry<String, String> bought : purchases.getOrDefault(p.get("serialNo"), new HashMap<>()).entrySet()) {
			Map<String, Object> soft = new LinkedHashMap<>(softs.get(bought.getKey()));
			soft.put("freeUseEndTime", bought.getValue());
			soft.put("serverCurrentTime", today);
			list.add(soft);
		}
		return softList(list);
	}

	private Object bannerList() {
		List<Map<String, Object>> list = new ArrayList<>();
		for (String url : banners) {
			list.add(Map.of("horizontal_url", url));
		}
		return result(OK, null, list);
	}

	/** The current token of a user id, or null when signed out. */
	synchronized String tokenOf(String userId) {
		Account account = accounts.get(userId);
		return account == null ? null : account.token;
	}

	/** A package on offer, or null. */
	synchronized Map<String, Object> soft(String packageId) {
		return softs.get(packageId);
	}

	synchronized List<Map<String, Object>> softs() {
		return new ArrayList<>(softs.values());
	}

	synchronized String today() {
		return today;
	}

	/** The account a user id and token name, if that token is current. */
	private Account signedIn(Map<String, String> p) {
		Account account = accounts.get(p.get("user_id"));
		return account != null && account.token != null && account.token.equals(p.get("token")) ? account : null;
	}

	/** The account with this user name, e-mail, mobile or serial number. */
	private Account find(String key) {
		if (empty(key)) {
			return null;
		}
		for (Account account : accounts.values()) {
			if (key.equals(account.name) || key.equals(account.email) || key.equals(account.mobile) || key.equals(account.serialNo)) {
				return account;
			}
		}
		return null;
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	private static Map<String, Object> result(int code, String msg) {
		return result(code, msg, null);
	}

	private static Map<String, Object> result(int code, String msg, Object data) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("code", code);
		if (msg != null) {
			answer.put("msg", msg);
		}
		if (data != null) {
			answer.put("data", data);
		}
		return answer;
	}

	private static Map<String, String> parseForm(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		Map<String, String> params = new HashMap<>();
		for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
