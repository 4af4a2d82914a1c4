package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Part of the back-end stand-in: the software shop's SOAP services, its documents and its payment
 * page.
 * <p>
 * Everything it answers is computed from its own state, which a test sets through the public
 * methods below (prices, bundles, free picks, documents), and from the server's catalogue,
 * purchases, accounts and day. Each catalogue package gets a numeric software id (see
 * {@link #softId(String)}), used in every answer. Orders it creates stay unpaid until the test
 * calls {@link #markPaid(String)}, which records their packages as bought for a year from the
 * server's day. A SOAP request whose authenticate header does not carry a signed-in user's id and
 * the right sign is refused with code -1 in an answer header.
 */
public class ShopService {
	/** The namespace of the SOAP methods and headers. */
	static final String NS = "http://service.example/";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** Answer codes the app knows. */
	static final int OK = 0;
	static final int NOT_SIGNED_IN = -1;
	static final int NOT_THIS_LANGUAGE = 606;
	static final int NO_PRICE = 750;
	static final int UNPAID_ORDER = 754;
	/** Codes of this stand-in for other refusals; the app only tells they are not 0. */
	static final int REFUSED = 400;
	static final int NOT_FOUND = 404;

	/** The first software id given to a catalogue package. */
	private static final int FIRST_SOFT_ID = 5001;
	private static final int FIRST_DOC_ID = 30001;
	private static final String[] DOC_NAMES = {"UPDATE", "INTRODUCTION", "ATTENTION"};

	private static final class Price {
		final BigDecimal price;
		final int currencyId;

		Price(double price, int currencyId) {
			this.price = BigDecimal.valueOf(price);
			this.currencyId = currencyId;
		}
	}

	private static final class Bundle {
		int id;
		String name;
		String desc;
		int amount;
		BigDecimal totalPrice;
		int currencyId;
		List<String> packageIds;
	}

	private static final class FreePicks {
		int left;
		List<String> packageIds;
	}

	private static final class Docs {
		String docId;
		String packageId;
		String versionNo;
		final Map<String, byte[]> files = new LinkedHashMap<>();
	}

	private static final class Line {
		String packageId;
		int softId;
		String softName;
		String version;
		BigDecimal price;
		int currencyId;
	}

	private static final class Order {
		String ordersn;
		String userId;
		String serialNo;
		String ordertime;
		int status;
		int buyType;
		Integer bundleId;
		BigDecimal totalPrice;
		int currencyId;
		final List<Line> lines = new ArrayList<>();
	}

	/** A refusal of a SOAP request: code and msg. */
	private static final class Refusal extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		Refusal(int code, String msg) {
			super(msg, null, false, false);
			this.code = code;
		}
	}

	/** A request the stand-in cannot take: answered with a SOAP Fault. */
	private static final class Fault extends Exception {
		private static final long serialVersionUID = 1L;
		Fault(String msg) {
			super(msg, null, false, false);
		}
	}

	/** The body of an answer's return element, written by hand. */
	private static final class Out {
		final StringBuilder xml = new StringBuilder();

		Out el(String name, Object value) {
			if (value != null) {
				xml.append('<').append(name).append('>').append(escape(String.valueOf(value))).append("</").append(name).append('>');
			}
			return this;
		}

		Out open(String name) {
			xml.append('<').append(name).append('>');
			return this;
		}

		Out close(String name) {
			xml.append("</").append(name).append('>');
			return this;
		}

		static Out result(int code, String msg) {
			return new Out().el("code", code).el("msg", msg);
		}
	}

	/** A signed SOAP request. */
	private static final class Call {
		String method;
		Element body;
		String userId;
		String sign;
		/** The method's values by name; null for a nil one. */
		final Map<String, String> values = new HashMap<>();

		String get(String name) {
			return values.get(name);
		}
	}

	private final BackendServer server;
	private final Map<String, Price> prices = new HashMap<>();
	private final Map<String, Price> renewalPrices = new HashMap<>();
	private final Map<Integer, Bundle> bundles = new LinkedHashMap<>();
	private final Map<String, FreePicks> freePicks = new HashMap<>();
	private final Map<String, Docs> docsByVersion = new LinkedHashMap<>();
	private final Map<String, Docs> docsById = new HashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, Integer> softIds = new LinkedHashMap<>();
	/** The app messages sent to connectors, newest last: serial number, message id, title. */
	private final List<String[]> appMessages = new ArrayList<>();
	private int nextSoftId = FIRST_SOFT_ID;
	private int nextDocId = FIRST_DOC_ID;
	private int nextOrder = 1;

	ShopService(BackendServer server) {
		this.server = server;
	}

	// ---------------------------------------------------------------------------------------
	// The test's side

	/** Sends an app message to a connector; its latest one is what the app asks for. */
	public synchronized void addAppMessage(String serialNo, String id, String title) {
		appMessages.add(new String[] {serialNo, id, title});
	}

	/**
	 * Sets the price of a catalogue package, in the currency of the ISO 4217 numeric code (such
	 * as 840 for US dollars). A package without a price cannot be bought (code 750).
	 */
	public synchronized void setPrice(String packageId, double price, int currencyId) {
		prices.put(packageId, new Price(price, currencyId));
	}

	/** Sets the price of renewing a package; without one, renewing costs its price. */
	public synchronized void setRenewalPrice(String packageId, double price, int currencyId) {
		renewalPrices.put(packageId, new Price(price, currencyId));
	}

	/**
	 * Offers a software bundle: amount packages of the buyer's choice among packageIds, for
	 * totalPrice. While any bundle is on offer, the purchase state is "2" (buy bundles).
	 */
	public synchronized void addBundle(int bundleId, String name, String description, int amount, double totalPrice,
			int currencyId, String... packageIds) {
		Bundle bundle = new Bundle();
		bundle.id = bundleId;
		bundle.name = name;
		bundle.desc = description;
		bundle.amount = amount;
		bundle.totalPrice = BigDecimal.valueOf(totalPrice);
		bundle.currencyId = currencyId;
		bundle.packageIds = new ArrayList<>(List.of(packageIds));
		bundles.put(bundleId, bundle);
	}

	/**
	 * Lets a connector take up to allowance packages free of charge, chosen among packageIds;
	 * replaces an earlier allowance.
	 */
	public synchronized void setFreePicks(String serialNo, int allowance, String... packageIds) {
		FreePicks picks = new FreePicks();
		picks.left = allowance;
		picks.packageIds = new ArrayList<>(List.of(packageIds));
		freePicks.put(serialNo, picks);
	}

	/** How many free picks a connector has left. */
	public synchronized int freePicksLeft(String serialNo) {
		FreePicks picks = freePicks.get(serialNo);
		return picks == null ? 0 : picks.left;
	}

	/**
	 * Gives a version of a package a document: name is UPDATE, INTRODUCTION or ATTENTION (".PDF"
	 * may follow), content the PDF's bytes.
	 */
	public synchronized void addDocument(String packageId, String versionNo, String name, byte[] content) {
		String file = name.toUpperCase(java.util.Locale.ROOT);
		if (file.endsWith(".PDF")) {
			file = file.substring(0, file.length() - 4);
		}
		if (!List.of(DOC_NAMES).contains(file)) {
			throw new IllegalArgumentException("not a document name: " + name);
		}
		String key = packageId + "\n" + versionNo;
		Docs docs = docsByVersion.get(key);
		if (docs == null) {
			docs = new Docs();
			docs.docId = String.valueOf(nextDocId++);
			docs.packageId = packageId;
			docs.versionNo = versionNo;
			docsByVersion.put(key, docs);
			docsById.put(docs.docId, docs);
		}
		docs.files.put(file + ".PDF", content.clone());
	}

	/** Gives the package's catalogue version a document, as addDocument with its versionNo. */
	public synchronized void addDocument(String packageId, String name, byte[] content) {
		Map<String, Object> soft = server.soft(packageId);
		if (soft == null) {
			throw new IllegalArgumentException("no such package: " + packageId);
		}
		addDocument(packageId, str(soft.get("versionNo")), name, content);
	}

	/** The software id the shop gives a catalogue package. */
	public synchronized int softId(String packageId) {
		assignSoftIds();
		Integer id = softIds.get(packageId);
		if (id == null || server.soft(packageId) == null) {
			throw new IllegalArgumentException("no such package: " + packageId);
		}
		return id;
	}

	/** The number of the last order created, or null. */
	public synchronized String lastOrderSn() {
		String last = null;
		for (String sn : orders.keySet()) {
			last = sn;
		}
		return last;
	}

	/** The numbers of the orders held (cancelled ones are gone), oldest first. */
	public synchronized List<String> orderSns() {
		return new ArrayList<>(orders.keySet());
	}

	/**
	 * An order as the shop holds it, or null: ordersn, userId, serialNo, ordertime, status (0
	 * unpaid, 1 paid), buyType (0 buy, 1 renew), bundleId (null for single software), totalprice,
	 * currencyid and packageIds.
	 */
	public synchronized Map<String, Object> order(String orderSn) {
		Order order = orders.get(orderSn);
		if (order == null) {
			return null;
		}
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("ordersn", order.ordersn);
		map.put("userId", order.userId);
		map.put("serialNo", order.serialNo);
		map.put("ordertime", order.ordertime);
		map.put("status", order.status);
		map.put("buyType", order.buyType);
		map.put("bundleId", order.bundleId);
		map.put("totalprice", money(order.totalPrice));
		map.put("currencyid", order.currencyId);
		List<String> packageIds = new ArrayList<>();
		for (Line line : order.lines) {
			packageIds.add(line.packageId);
		}
		map.put("packageIds", packageIds);
		return map;
	}

	/**
	 * Marks an unpaid order paid: its packages become bought for its serial number until a year
	 * from the server's day.
	 *
	 * @throws IllegalArgumentException for an order the shop does not hold
	 */
	public synchronized void markPaid(String orderSn) {
		Order order = orders.get(orderSn);
		if (order == null) {
			throw new IllegalArgumentException("no such order: " + orderSn);
		}
		if (order.status == 1) {
			return;
		}
		order.status = 1;
		String end = aYearFromToday();
		for (Line line : order.lines) {
			server.purchase(order.serialNo, line.packageId, end);
		}
	}

	// ---------------------------------------------------------------------------------------
	// HTTP

	static boolean serves(String path) {
		return path.startsWith("/services/") || path.startsWith("/soft/downloadDoc") || path.startsWith("/pay/");
	}

	void handle(HttpExchange exchange) throws IOException {
		try {
			ByteArrayOutputStream request = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(request);
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/services/")) {
				soap(exchange, path.substring("/services/".length()), request.toByteArray());
			} else if (path.equals("/soft/downloadDoc")) {
				downloadDoc(exchange, request.toByteArray());
			} else if (path.equals("/pay/payOrder")) {
				payPage(exchange, request.toByteArray());
			} else {
				send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException | IOException e) {
			try {
				send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (RuntimeException | IOException ignored) {
				// the answer was already under way
			}
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
		exchange.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	// ---------------------------------------------------------------------------------------
	// SOAP

	private void soap(HttpExchange exchange, String service, byte[] request) throws IOException {
		String answer;
		int status = 200;
		if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
			answer = fault("Client", "SOAP requests are posted");
			status = 500;
		} else {
			try {
				Call call = read(request);
				synchronized (this) {
					// The app messages are public: the app asks for them without signing in.
					if (!service.equals("sysAppMessagePushService") && !signedIn(call)) {
						answer = refusal(NOT_SIGNED_IN, "Not signed in");
					} else {
						Out out;
						try {
							out = answer(service, call);
						} catch (Refusal r) {
							out = Out.result(r.code, r.getMessage());
						}
						answer = envelope(call.method, out);
					}
				}
			} catch (Fault f) {
				answer = fault("Client", f.getMessage());
				status = 500;
			} catch (RuntimeException e) {
				answer = fault("Server", String.valueOf(e));
				status = 500;
			}
		}
		send(exchange, status, "text/xml;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	/** Reads a request's authenticate header and method. */
	private static Call read(byte[] request) throws Fault {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setExpandEntityReferences(false);
			factory.setXIncludeAware(false);
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			} catch (Exception ignored) {
				// a parser without these features
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			document = builder.parse(new ByteArrayInputStream(request));
		} catch (Exception e) {
			throw new Fault("Unreadable request: " + e.getMessage());
		}
		Element envelope = document.getDocumentElement();
		if (!is(envelope, ENV, "Envelope")) {
			throw new Fault("Not a SOAP 1.1 envelope");
		}
		Call call = new Call();
		Element header = null;
		Element body = null;
		for (Element child : children(envelope)) {
			if (is(child, ENV, "Header")) {
				header = child;
			} else if (is(child, ENV, "Body")) {
				body = child;
			}
		}
		if (body == null) {
			throw new Fault("No Body");
		}
		List<Element> methods = children(body);
		if (methods.isEmpty()) {
			throw new Fault("No method");
		}
		Element method = methods.get(0);
		if (!NS.equals(method.getNamespaceURI())) {
			throw new Fault("Unknown namespace: " + method.getNamespaceURI());
		}
		call.method = method.getLocalName();
		call.body = method;
		for (Element value : children(method)) {
			call.values.put(value.getLocalName(), text(value));
		}
		if (header != null) {
			for (Element element : children(header)) {
				if (is(element, NS, "authenticate")) {
					Element cc = child(element, "cc");
					Element sign = child(element, "sign");
					call.userId = cc == null ? null : text(cc);
					call.sign = sign == null ? null : text(sign);
				}
			}
		}
		return call;
	}

	/**
	 * Whether the request comes from a signed-in user: its sign is the MD5 of its values' text in
	 * order (nested ones included, a nil one as "null") followed by the user's token.
	 */
	private boolean signedIn(Call call) {
		if (empty(call.userId)) {
			return false;
		}
		String token = server.tokenOf(call.userId);
		String sign = call.sign;
		if (token == null || sign == null) {
			return false;
		}
		StringBuilder content = new StringBuilder();
		appendValues(call.body, content);
		return md5(content + token).equalsIgnoreCase(sign.trim());
	}

	private static void appendValues(Element element, StringBuilder content) {
		for (Element child : children(element)) {
			if (children(child).isEmpty()) {
				String text = text(child);
				content.append(text == null ? "null" : text);
			} else {
				appendValues(child, content);
			}
		}
	}

	private Out answer(String service, Call call) throws Refusal, Fault {
		switch (service + "#" + call.method) {
			case "softOrderService#getNormalPurchaseState":
				return new Out().el("code", OK).el("data", bundles.isEmpty() ? "1" : "2");
			case "softOrderService#getSoftPackageBaseInfo":
				return bundleList();
			case "softOrderService#getSoftPackageDetailInfo":
				return bundleDetail(call);
			case "softOrderService#getDiagUpgradeSoftPrice":
				return upgradePrice(call);
			case "softOrderService#createDiagSoftOrderWithWallet":
				return createOrder(call);
			case "softOrderService#cancelOrder":
				return cancelOrder(call);
			case "softOrderService#getUserOrderList":
				return orderList(call);
			case "softOrderService#getUserOrderDetailInfoByOrderSn":
				return orderDetail(call);
			case "diagSoftInfoService#getDiagSoftLatestInfoBySoftIdForEzDiag":
				return latestInfo(call);
			case "softDocService#getDiagSoftDoc":
				return softDoc(call);
			case "checkProductSysConf#checkProductSysConf":
				return freePickList(call);
			case "chooseSysConfsoft#chooseSysConfsoft":
				return chooseFreePicks(call);
			case "sysAppMessagePushService#getTheNewsAppMsgPush":
				return latestMessage(call.get("serialNos"));
			default:
				throw new Fault("No method " + call.method + " in service " + service);
		}
	}

	private static String envelope(String method, Out out) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><ns2:"
				+ method + "Response xmlns:ns2=\"" + NS + "\"><return>" + out.xml + "</return></ns2:" + method
				+ "Response></soap:Body></soap:Envelope>";
	}

	/** An answer whose header carries the refusal's code and msg. */
	private static String refusal(int code, String msg) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Header>"
				+ "<ns2:authenticateResult xmlns:ns2=\"" + NS + "\">" + Out.result(code, msg).xml
				+ "</ns2:authenticateResult></soap:Header><soap:Body/></soap:Envelope>";
	}

	private static String fault(String code, String msg) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault>"
				+ "<faultcode>soap:" + code + "</faultcode><faultstring>" + escape(msg) + "</faultstring>"
				+ "</soap:Fault></soap:Body></soap:Envelope>";
	}

	// ---------------------------------------------------------------------------------------
	// The shop's answers

	/** sysAppMessage: the latest message sent to the connector; none when it has none. */
	private Out latestMessage(String serialNo) {
		Out out = new Out().el("code", OK);
		for (int i = appMessages.size() - 1; i >= 0; i--) {
			if (appMessages.get(i)[0].equals(serialNo)) {
				return out.open("sysAppMessage").el("appMsgId", appMessages.get(i)[1])
						.el("messageTitle", appMessages.get(i)[2]).close("sysAppMessage");
			}
		}
		return out;
	}

	/** softPackageBaseList: every bundle on offer. */
	private Out bundleList() {
		Out out = new Out().el("code", OK);
		for (Bundle bundle : bundles.values()) {
			out.open("softPackageBaseList")
					.el("softPackageId", bundle.id)
					.el("softPackageName", bundle.name)
					.el("softPackageDesc", bundle.desc)
					.el("amount", bundle.amount)
					.el("totalPrice", money(bundle.totalPrice))
					.el("currencyId", bundle.currencyId)
					.close("softPackageBaseList");
		}
		return out;
	}

	/** packageDetailList: the catalogue packages a bundle offers to choose from. */
	private Out bundleDetail(Call call) throws Refusal {
		Bundle bundle = bundle(call.get("packageId"));
		Out out = new Out().el("code", OK);
		for (String packageId : bundle.packageIds) {
			Map<String, Object> soft = server.soft(packageId);
			if (soft == null) {
				continue;
			}
			Line line = bundleLine(bundle, packageId, soft);
			out.open("packageDetailList")
					.el("softId", line.softId)
					.el("softName", line.softName)
					.el("version", line.version)
					.el("price", money(line.price))
					.el("currencyId", line.currencyId)
					.close("packageDetailList");
		}
		return out;
	}

	/** diagSoftPriceList: the price of renewing (or buying) one software. */
	private Out upgradePrice(Call call) {
		String packageId = resolve(call.get("softId"));
		Price price = packageId == null ? null : renewalPrice(packageId);
		if (price == null) {
			return Out.result(NO_PRICE, "The software has no price");
		}
		return new Out().el("code", OK)
				.open("diagSoftPriceList")
				.el("softId", softIds.get(packageId))
				.el("price", money(price.price))
				.el("currencyId", price.currencyId)
				.close("diagSoftPriceList");
	}

	/** x431PadSoftList: one software's newest version, with its price and the device's state. */
	private Out latestInfo(Call call) throws Refusal {
		String packageId = resolve(call.get("softId"));
		if (packageId == null) {
			throw new Refusal(NOT_FOUND, "No such software");
		}
		Map<String, Object> soft = server.soft(packageId);
		String lanId = str(soft.get("lanId"));
		String wanted = call.get("lanId");
		String fallback = call.get("defaultLanId");
		if (!empty(wanted) && !lanId.equals(wanted.trim()) && (empty(fallback) || !lanId.equals(fallback.trim()))) {
			throw new Refusal(NOT_THIS_LANGUAGE, "The software is not offered in this language");
		}
		String serialNo = call.get("serialNo");
		Price price = prices.get(packageId);
		boolean free = isFree(soft);
		Map<String, String> bought = bought(call.userId, serialNo);
		return new Out().el("code", OK)
				.open("x431PadSoftList")
				.el("softId", softIds.get(packageId))
				.el("softName", soft.get("softName"))
				.el("softPackageID", packageId)
				.el("versionNo", soft.get("versionNo"))
				.el("versionDetailId", soft.get("versionDetailId"))
				.el("lanId", lanId)
				.el("area", soft.get("area"))
				.el("freeType", soft.get("freeType"))
				.el("fileSize", soft.get("fileSize"))
				.el("purchased", purchased(serialNo, packageId, free, bought))
				.el("price", money(free || price == null ? BigDecimal.ZERO : price.price))
				.el("currencyId", price == null ? 0 : price.currencyId)
				.el("freeUseEndTime", bought.get(packageId))
				.el("serverCurrentTime", server.today())
				.close("x431PadSoftList");
	}

	/**
	 * -1 not bought; 0 in an unpaid purchase order, 2 in an unpaid renewal order; 1 bought (or
	 * free), whether or not its time has run out: the app works out expiry itself and shows the
	 * renew button for a bought one.
	 */
	private int purchased(String serialNo, String packageId, boolean free, Map<String, String> bought) {
		for (Order order : orders.values()) {
			if (order.status == 0 && order.serialNo.equals(serialNo)) {
				for (Line line : order.lines) {
					if (line.packageId.equals(packageId)) {
						return order.buyType == 1 ? 2 : 0;
					}
				}
			}
		}
		return free || bought.containsKey(packageId) ? 1 : -1;
	}

	/** Creates an unpaid order of single software (orderInfoDTO) or of a bundle (packageOrderDTO). */
	private Out createOrder(Call call) throws Refusal {
		Element single = child(call.body, "orderInfoDTO");
		Element pack = child(call.body, "packageOrderDTO");
		Element dto = single != null ? single : pack;
		if (dto == null) {
			throw new Refusal(REFUSED, "No order");
		}
		List<Element> items = new ArrayList<>();
		for (Element element : children(dto)) {
			if ("softOrderList".equals(element.getLocalName())) {
				items.add(element);
			}
		}
		String serialNo = childText(dto, "serialNo");
		if (empty(serialNo) && !items.isEmpty()) {
			serialNo = childText(items.get(0), "serialNo");
		}
		if (empty(serialNo)) {
			throw new Refusal(REFUSED, "No serial number");
		}
		if (items.isEmpty()) {
			throw new Refusal(REFUSED, "No software");
		}
		for (Order order : orders.values()) {
			if (order.status == 0 && order.serialNo.equals(serialNo)) {
				throw new Refusal(UNPAID_ORDER, "The device has an unpaid order");
			}
		}
		Order order = new Order();
		order.userId = call.userId;
		order.serialNo = serialNo;
		Set<String> chosen = new LinkedHashSet<>();
		if (single != null) {
			String buyType = childText(dto, "buyType");
			order.buyType = "1".equals(buyType == null ? null : buyType.trim()) ? 1 : 0;
			if (!empty(buyType) && order.buyType == 0 && !"0".equals(buyType.trim())) {
				throw new Refusal(REFUSED, "Unknown buy type: " + buyType);
			}
			Map<String, String> bought = bought(call.userId, serialNo);
			BigDecimal total = BigDecimal.ZERO;
			Integer currencyId = null;
			for (Element item : items) {
				String packageId = chosenPackage(item, chosen);
				Map<String, Object> soft = server.soft(packageId);
				if (isFree(soft)) {
					throw new Refusal(REFUSED, soft.get("softName") + " is free");
				}
				if (order.buyType == 0 && valid(bought.get(packageId), bought.containsKey(packageId))) {
					throw new Refusal(REFUSED, soft.get("softName") + " is already bought");
				}
				Price price = order.buyType == 1 ? renewalPrice(packageId) : prices.get(packageId);
				if (price == null) {
					throw new Refusal(NO_PRICE, soft.get("softName") + " has no price");
				}
				if (currencyId != null && currencyId != price.currencyId) {
					throw new Refusal(REFUSED, "The software is priced in different currencies");
				}
				currencyId = price.currencyId;
				Line line = new Line();
				line.packageId = packageId;
				line.softId = softIds.get(packageId);
				line.softName = str(soft.get("softName"));
				line.version = str(soft.get("versionNo"));
				line.price = price.price;
				line.currencyId = price.currencyId;
				order.lines.add(line);
				total = total.add(price.price);
			}
			order.totalPrice = total;
			order.currencyId = currencyId;
		} else {
			Bundle bundle = bundle(childText(dto, "packageId"));
			if (items.size() != bundle.amount) {
				throw new Refusal(REFUSED, "Choose " + bundle.amount + " pieces of software");
			}
			order.buyType = 0;
			order.bundleId = bundle.id;
			for (Element item : items) {
				String packageId = chosenPackage(item, chosen);
				if (!bundle.packageIds.contains(packageId)) {
					throw new Refusal(REFUSED, server.soft(packageId).get("softName") + " is not in the bundle");
				}
				order.lines.add(bundleLine(bundle, packageId, server.soft(packageId)));
			}
			order.totalPrice = bundle.totalPrice;
			order.currencyId = bundle.currencyId;
		}
		String today = server.today();
		order.ordersn = today.replace("-", "") + String.format("%04d", nextOrder++);
		order.ordertime = today + " " + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
		orders.put(order.ordersn, order);
		return new Out().el("code", OK).el("ordersn", order.ordersn);
	}

	/** The catalogue package an order item names, once in the order. */
	private String chosenPackage(Element item, Set<String> chosen) throws Refusal {
		String softId = childText(item, "softId");
		String packageId = resolve(softId);
		if (packageId == null) {
			throw new Refusal(NOT_FOUND, "No such software: " + softId);
		}
		if (!chosen.add(packageId)) {
			throw new Refusal(REFUSED, "The software is chosen twice: " + softId);
		}
		return packageId;
	}

	private Out cancelOrder(Call call) throws Refusal {
		Order order = ownOrder(call, call.get("orderId"));
		if (order.status != 0) {
			throw new Refusal(REFUSED, "The order is paid");
		}
		orders.remove(order.ordersn);
		return Out.result(OK, null);
	}

	/** orderList: the user's orders for the device, newest first. */
	private Out orderList(Call call) throws Refusal {
		String cc = call.get("CC");
		if (!empty(cc) && !cc.trim().equals(call.userId)) {
			throw new Refusal(NOT_SIGNED_IN, "Not signed in");
		}
		String serialNo = call.get("serialNo");
		List<Order> list = new ArrayList<>();
		for (Order order : orders.values()) {
			if (order.userId.equals(call.userId) && (empty(serialNo) || order.serialNo.equals(serialNo))) {
				list.add(order);
			}
		}
		Collections.reverse(list);
		Out out = new Out().el("code", OK);
		for (Order order : list) {
			orderFields(out.open("orderList"), order).close("orderList");
		}
		return out;
	}

	/** userOrderDTO and orderDetailList: one of the user's orders. */
	private Out orderDetail(Call call) throws Refusal {
		Order order = ownOrder(call, call.get("orderSn"));
		Out out = new Out().el("code", OK);
		orderFields(out.open("userOrderDTO"), order).close("userOrderDTO");
		for (Line line : order.lines) {
			out.open("orderDetailList")
					.el("softId", line.softId)
					.el("softName", line.softName)
					.el("version", line.version)
					.el("price", money(line.price))
					.el("currencyId", line.currencyId)
					.close("orderDetailList");
		}
		return out;
	}

	private static Out orderFields(Out out, Order order) {
		return out.el("ordersn", order.ordersn)
				.el("ordertime", order.ordertime)
				.el("status", order.status)
				.el("totalprice", money(order.totalPrice))
				.el("currencyid", order.currencyId);
	}

	private Order ownOrder(Call call, String orderSn) throws Refusal {
		Order order = orderSn == null ? null : orders.get(orderSn.trim());
		if (order == null || !order.userId.equals(call.userId)) {
			throw new Refusal(NOT_FOUND, "No such order");
		}
		return order;
	}

	/** docId: the documents of the catalogue version with that versionDetailId. */
	private Out softDoc(Call call) throws Refusal {
		String versionDetailId = call.get("versionDetailId");
		for (Map<String, Object> soft : server.softs()) {
			if (str(soft.get("versionDetailId")).equals(versionDetailId)) {
				Docs docs = docsByVersion.get(str(soft.get("softPackageID")) + "\n" + str(soft.get("versionNo")));
				if (docs != null) {
					return new Out().el("code", OK).el("docId", docs.docId);
				}
			}
		}
		throw new Refusal(NOT_FOUND, "No document");
	}

	/**
	 * allowSelectSoftSize and diagSoftVersionDetailLanDTOList: the free picks the device has left
	 * and the offered packages it does not own.
	 */
	private Out freePickList(Call call) {
		String serialNo = call.get("serialNo");
		FreePicks picks = freePicks.get(serialNo);
		Out out = new Out().el("code", OK).el("allowSelectSoftSize", picks == null ? 0 : picks.left);
		if (picks != null) {
			Map<String, String> bought = bought(call.userId, serialNo);
			for (String packageId : picks.packageIds) {
				Map<String, Object> soft = server.soft(packageId);
				if (soft == null || owned(packageId, soft, bought)) {
					continue;
				}
				assignSoftIds();
				out.open("diagSoftVersionDetailLanDTOList")
						.el("softId", softIds.get(packageId))
						.el("softName", soft.get("softName"))
						.el("softPackageId", packageId)
						.el("maxVersionNo", soft.get("versionNo"))
						.close("diagSoftVersionDetailLanDTOList");
			}
		}
		return out;
	}

	/** Takes free picks: each becomes bought until a year from the server's day. */
	private Out chooseFreePicks(Call call) throws Refusal {
		String serialNo = call.get("serialNo");
		if (empty(serialNo)) {
			throw new Refusal(REFUSED, "No serial number");
		}
		FreePicks picks = freePicks.get(serialNo);
		if (picks == null || picks.left <= 0) {
			throw new Refusal(REFUSED, "No free software is left to choose");
		}
		String ids = call.get("softIds");
		Map<String, String> bought = bought(call.userId, serialNo);
		Set<String> chosen = new LinkedHashSet<>();
		for (String id : (ids == null ? "" : ids).split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			String packageId = resolve(id);
			if (packageId == null || !picks.packageIds.contains(packageId)
					|| owned(packageId, server.soft(packageId), bought) || !chosen.add(packageId)) {
				throw new Refusal(REFUSED, "This software cannot be chosen: " + id.trim());
			}
		}
		if (chosen.isEmpty()) {
			throw new Refusal(REFUSED, "Choose the software");
		}
		if (chosen.size() > picks.left) {
			throw new Refusal(REFUSED, "Only " + picks.left + " more may be chosen");
		}
		String end = aYearFromToday();
		for (String packageId : chosen) {
			server.purchase(serialNo, packageId, end);
		}
		picks.left -= chosen.size();
		return Out.result(OK, null);
	}

	// ---------------------------------------------------------------------------------------
	// Documents and the payment page

	private void downloadDoc(HttpExchange exchange, byte[] request) throws IOException {
		Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
		if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
			params.putAll(parseForm(new String(request, StandardCharsets.UTF_8)));
		}
		String docId = params.get("docId");
		String docType = params.get("docType");
		String cc = exchange.getRequestHeaders().getFirst("cc");
		String sign = exchange.getRequestHeaders().getFirst("sign");
		String token = empty(cc) ? null : server.tokenOf(cc.trim());
		if (token == null || docId == null || sign == null
				|| !md5(docId + (docType == null ? "" : docType) + token).equalsIgnoreCase(sign.trim())) {
			send(exchange, 403, "text/plain; charset=utf-8", "Not signed in".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String packageId;
		String versionNo;
		Map<String, byte[]> files;
		synchronized (this) {
			Docs docs = "1".equals(docType) ? docsById.get(docId) : null;
			if (docs == null) {
				packageId = null;
				versionNo = null;
				files = null;
			} else {
				packageId = docs.packageId;
				versionNo = docs.versionNo;
				files = new LinkedHashMap<>(docs.files);
			}
		}
		if (files == null) {
			send(exchange, 404, "text/plain; charset=utf-8", "No such document".getBytes(StandardCharsets.UTF_8));
			return;
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (Map.Entry<String, byte[]> file : files.entrySet()) {
				out.putNextEntry(new ZipEntry("DOCUMENT/" + packageId + "/" + versionNo + "/" + file.getKey()));
				out.write(file.getValue());
				out.closeEntry();
			}
		}
		send(exchange, 200, "application/zip", zip.toByteArray());
	}

	private void payPage(HttpExchange exchange, byte[] request) throws IOException {
		Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
		if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
			params.putAll(parseForm(new String(request, StandardCharsets.UTF_8)));
		}
		String orderSn = params.get("orderSn");
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Pay order</title></head><body>");
		int status;
		synchronized (this) {
			Order order = orderSn == null ? null : orders.get(orderSn);
			if (order == null) {
				status = 404;
				html.append("<h1>No such order</h1><p>").append(escape(String.valueOf(orderSn))).append("</p>");
			} else {
				status = 200;
				html.append("<h1>Order ").append(escape(order.ordersn)).append("</h1>")
						.append("<p>Device ").append(escape(order.serialNo)).append(", ordered ").append(escape(order.ordertime)).append("</p><ul>");
				for (Line line : order.lines) {
					html.append("<li>").append(escape(line.softName)).append(' ').append(escape(line.version)).append(": ")
							.append(money(line.price)).append(" (").append(line.currencyId).append(")</li>");
				}
				html.append("</ul><p>Total ").append(money(order.totalPrice)).append(" (").append(order.currencyId).append(")</p>")
						.append("<p>").append(order.status == 1 ? "Paid" : "Awaiting payment").append("</p>");
			}
		}
		html.append("</body></html>");
		send(exchange, status, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------------------------------
	// State helpers

	/** Gives every catalogue package without one a software id, in catalogue order. */
	private void assignSoftIds() {
		for (Map<String, Object> soft : server.softs()) {
			String packageId = str(soft.get("softPackageID"));
			if (!softIds.containsKey(packageId)) {
				softIds.put(packageId, nextSoftId++);
			}
		}
	}

	/** The catalogue package a software id names; a package id is taken as well. */
	private String resolve(String id) {
		if (empty(id)) {
			return null;
		}
		String key = id.trim();
		assignSoftIds();
		for (Map.Entry<String, Integer> entry : softIds.entrySet()) {
			if (String.valueOf(entry.getValue()).equals(key) && server.soft(entry.getKey()) != null) {
				return entry.getKey();
			}
		}
		return server.soft(key) != null ? key : null;
	}

	private Bundle bundle(String id) throws Refusal {
		Bundle bundle = null;
		try {
			bundle = id == null ? null : bundles.get(Integer.valueOf(id.trim()));
		} catch (NumberFormatException ignored) {
			// no such bundle
		}
		if (bundle == null) {
			throw new Refusal(NOT_FOUND, "No such software bundle");
		}
		return bundle;
	}

	/** A package of a bundle: its own price when it has one (else 0), in the bundle's currency. */
	private Line bundleLine(Bundle bundle, String packageId, Map<String, Object> soft) {
		assignSoftIds();
		Price price = prices.get(packageId);
		Line line = new Line();
		line.packageId = packageId;
		line.softId = softIds.get(packageId);
		line.softName = str(soft.get("softName"));
		line.version = str(soft.get("versionNo"));
		line.price = price == null ? BigDecimal.ZERO : price.price;
		line.currencyId = price == null ? bundle.currencyId : price.currencyId;
		return line;
	}

	private Price renewalPrice(String packageId) {
		Price price = renewalPrices.get(packageId);
		return price != null ? price : prices.get(packageId);
	}

	/**
	 * What the device has bought, by package id with its last day, as the server's purchased-list
	 * answer gives it to the signed-in user.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, String> bought(String userId, String serialNo) {
		Map<String, String> bought = new HashMap<>();
		Map<String, String> params = new HashMap<>();
		params.put("user_id", userId);
		params.put("token", server.tokenOf(userId));
		params.put("serialNo", serialNo);
		Object answer;
		try {
			answer = server.answer("/soft/getPurchasedSoftList", params);
		} catch (RuntimeException e) {
			return bought;
		}
		if (answer instanceof Map && ((Map<String, Object>) answer).get("x431PadSoftList") instanceof List) {
			for (Object item : (List<Object>) ((Map<String, Object>) answer).get("x431PadSoftList")) {
				if (item instanceof Map) {
					Map<String, Object> soft = (Map<String, Object>) item;
					Object end = soft.get("freeUseEndTime");
					bought.put(str(soft.get("softPackageID")), end == null ? null : String.valueOf(end));
				}
			}
		}
		return bought;
	}

	/** Whether the device may use the package now: it is free, or bought and not run out. */
	private boolean owned(String packageId, Map<String, Object> soft, Map<String, String> bought) {
		return isFree(soft) || valid(bought.get(packageId), bought.containsKey(packageId));
	}

	private boolean valid(String end, boolean bought) {
		return bought && (empty(end) || end.compareTo(server.today()) >= 0);
	}

	private static boolean isFree(Map<String, Object> soft) {
		return soft != null && "1".equals(str(soft.get("freeType")));
	}

	private String aYearFromToday() {
		return LocalDate.parse(server.today()).plusYears(1).toString();
	}

	// ---------------------------------------------------------------------------------------
	// Text helpers

	/** A price as the shop writes it: "10.0", "9.99". */
	private static String money(BigDecimal amount) {
		BigDecimal plain = amount.stripTrailingZeros();
		if (plain.scale() < 1) {
			plain = plain.setScale(1);
		}
		return plain.toPlainString();
	}

	private static boolean is(Element element, String namespace, String name) {
		return namespace.equals(element.getNamespaceURI()) && name.equals(element.getLocalName());
	}

	private static List<Element> children(Element element) {
		List<Element> list = new ArrayList<>();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				list.add((Element) node);
			}
		}
		return list;
	}

	private static Element child(Element element, String name) {
		for (Element child : children(element)) {
			if (name.equals(child.getLocalName())) {
				return child;
			}
		}
		return null;
	}

	private static String childText(Element element, String name) {
		Element child = child(element, name);
		return child == null ? null : text(child);
	}

	/** An element's text; null for one marked nil. */
	private static String text(Element element) {
		if ("true".equals(element.getAttributeNS(XSI, "nil"))) {
			return null;
		}
		return element.getTextContent();
	}

	private static String str(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	private static boolean empty(String text) {
		return text == null || text.trim().isEmpty();
	}

	static String escape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&':
					out.append("&amp;");
					break;
				case '<':
					out.append("&lt;");
					break;
				case '>':
					out.append("&gt;");
					break;
				case '"':
					out.append("&quot;");
					break;
				case '\'':
					out.append("&apos;");
					break;
				case '\r':
					out.append("&#13;");
					break;
				default:
					if (c >= 0x20 || c == '\t' || c == '\n') {
						if (c != 0xFFFE && c != 0xFFFF) {
							out.append(c);
						}
					}
			}
		}
		return out.toString();
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parseForm(String text) {
		Map<String, String> params = new HashMap<>();
		if (text == null) {
			return params;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
