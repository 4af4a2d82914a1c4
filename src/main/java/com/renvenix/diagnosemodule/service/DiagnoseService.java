package com.renvenix.diagnosemodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.MultiPageCompUtils;
import com.renvenix.diagnosemodule.model.RenaultSGWHistoryUtils;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness;
import com.renvenix.diagnostic.online.config.AppEnvironment;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.physics.DataReceiver;
import com.renvenix.physics.log.DeviceUtils;
import com.renvenix.physics.protocol.command.CommandFactory;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.vehicle.VehicleDataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vehicle diagnosis engine, a native program of the real product that is not
 * rebuilt: the service the diagnosis screen binds. It runs the package of DIAGNOSE_LIB_PATH from
 * the plain description the package carries in its folder, DESCRIPTION_FILE: {@code {"title": ...,
 * "items": [{"name": ..., "items": [...]}, ...]}}, an item with items being a menu, one of kind
 * "faultcodes" with the command that reads them (its id in hex, such as "2201") the fault codes
 * the connector answers, one a line ("P0101 text"), one of kind "input" a value to enter (its
 * "title" and "default"), one of kind "datastream" live values (its "values": name, unit,
 * command), and the dialogs: "html" a page (its "context", HTML parts, and "btnType"), "message" a
 * message (its "context", lines, and "btnType", the count of its buttons), "buttons" buttons,
 * "tick" texts to tick, "pick" a list to pick one from (their "choices"), "code" a code to type
 * and "ask" a value to enter (their "text"), "multipage" pages of components (its "pages":
 * {"title", "modules": [{"width", "height", "components": [{"type": 2 text, 3 button, 4 input...,
 * "title", "content"}]}]}), "systems" the fault codes of each of its "systems" (name, command)
 * read at once, "request" a request of the dataType its "type" gives (DiagnoseUIDataBusiness
 * lists them and their fields), "online" a request to the online diagnostic service (its
 * "request", as DiagnosticOnlineBusiness.send reads it; its answer shows as a message) and "sgw"
 * the security gateway's point cards (its "call", see sgw); the automatic search package's is {@code {"title": ...,
 * "autosearch": true, "vehicles": {VIN: [{"soft": ..., "model": ..., "year": ...}, ...]}}}, the
 * packages it knows for a VIN.
 * <p>
 * Told the connector link's state and mode (what 25 with device_information_key, as
 * DeviceConnectionHelper reports them) and then asked for the device state (what 25 with a reply
 * messenger), it answers that state (3 linked, else not; with no link it goes no further); linked,
 * it sends the top menu, or, for the automatic search, the vehicle's VIN: the one the screen was
 * given (DiagnoseConstants.VIN_CODE), else the one the connector reads (CommandFactory.READ_VIN),
 * as what 3 with type "vin" and cmd the vehicle info CommonUtils.parseVehicleInfo reads
 * ("VIN:...}SupNum:n}SoftId:...}Mode:...}Year:...}"). Its pages go to the screen as JSON packets
 * (what 29, cmd the packet's bytes) in the sub_modes FuncMultiProgressUtil reads: the top menu as
 * 0x0100, a deeper one as 0x03 with its level, fault codes as 0x0540 after the flow count 0x02
 * (with the wait dialog, dataType "wait", while the connector reads them), live values as 0x0421
 * and then, read again every half second, 0x0422, an input as 0x0580. The dialogs go as what 3
 * with the item as cmd and the dataType DIALOGS gives. Each answer (what 3 or what 24, type and
 * cmd) is noted, and the menu shows again: "76" the value entered (for a code "ff" and the text,
 * "00" cancelled; for "ask" "-1" cancelled), "82" an HTML page's or a message's button or a
 * request's answer (its bytes in hex), "93" an online request's answer, "74" a message cancelled,
 * "70" the button's index, "78" the pick ("0", its position and the first item in two hex digits
 * each), "79" the ticked texts (bytes: flag 1, count, length, each text ended by a zero; flag 0
 * cancelled). A menu pick (what 17, cmd the position) opens that item's page; back (what 5) from a
 * menu opens the parent, from another page its menu, and from the top ends the session (what 5 to
 * the screen). As the real engine does, it keeps the session's log, each packet it sends and each
 * value entered a line, in DiagnosticLog/serial number/package of the app's folder
 * (VehicleDataUtils.getVehicles reads them).
 */
public class DiagnoseService extends Service {
	/** The package's description, in its version folder. */
	public static final String DESCRIPTION_FILE = "DIAGNOSE.JSON";

	/** The menus open, the top one first. */
	private final Deque<JSONObject> menus = new ArrayDeque<JSONObject>();
	private Messenger screen;
	/** The connector link's state as the screen reported it (3 linked). */
	private int linkState;
	/** True while a page other than a menu shows. */
	private volatile boolean onPage;
	/** The count of the flows (pages of data) sent, which their packets carry. */
	private volatile int flow;
	/** The thread that reads the live values again while their page shows; null when none. */
	private Thread reading;

	/** The dataType each dialog kind goes to the screen as. */
	private static final Map<String, String> DIALOGS = new HashMap<String, String>();
	/** The item whose page shows; null before the first. */
	private JSONObject current;

	static {
		DIALOGS.put("html", "84");
		DIALOGS.put("buttons", "70");
		DIALOGS.put("tick", "79");
		DIALOGS.put("pick", "330");
		DIALOGS.put("code", "76");
		DIALOGS.put("ask", "220");
		DIALOGS.put("message", "74");
	}

	/** The engine runs on a thread of its own, as it waits for the connector's answers. */
	private static final HandlerThread ENGINE = new HandlerThread("engine");

	static {
		ENGINE.start();
	}

	private final Messenger messenger = new Messenger(new Handler(ENGINE.getLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.replyTo != null) {
				screen = msg.replyTo;
			}
			try {
				switch (msg.what) {
				case 25:
					if (msg.getData().containsKey("device_information_key")) {
						// The screen reports the connector link (DeviceConnectionHelper).
						if ("device_information_status".equals(msg.getData().getString("device_information_key"))) {
							linkState = msg.getData().getInt("device_information_value");
						}
						break;
					}
					int state = linkState;
					Message reply = Message.obtain(null, 25);
					reply.getData().putString("device_information_key", "device_information_status");
					reply.getData().putInt("device_information_value", state);
					send(reply);
					if (state == 3 && menus.isEmpty()) {
						JSONObject description = load();
						if (description.optBoolean("autosearch")) {
							sendVin(description.optJSONObject("vehicles"));
						} else {
							open(description);
						}
					}
					break;
				case 17:
					endStream();
					JSONArray items = menus.isEmpty() ? null : menus.peek().optJSONArray("items");
					JSONObject item = items == null ? null : items.optJSONObject(Integer.parseInt(msg.getData().getString(JsonConstText.Const_Text_Cmd, "-1")));
					if (item == null) {
						break;
					}
					if (item.has("items")) {
						open(item);
						break;
					}
					String kind = item.optString("kind");
					if ("faultcodes".equals(kind)) {
						sendDialog("wait", new JSONObject().put("context", new JSONArray().put(item.getString("name"))));
						showFaultCodes(item.getString("command"));
					} else if ("datastream".equals(kind)) {
						showDataStream(item.getJSONArray("values"));
					} else if ("input".equals(kind)) {
						sendPage(new JSONObject().put("sub_mode", "0x0580").put("title", item.getString("name")).put("info",
								new JSONArray().put(new JSONObject().put("title", item.optString("title")).put("default", item.optString("default"))
										.put("enable_edit", true).put("type", 0))));
					} else if ("systems".equals(kind)) {
						scanSystems(item);
					} else if ("multipage".equals(kind)) {
						showPages(item);
					} else if ("online".equals(kind)) {
						// Its "request" goes to the online diagnostic service; the answer shows as a message.
						AppEnvironment.setGlobalApplicationContextIfNull(getApplicationContext());
						sendDialog(DIALOGS.get("message"), new JSONObject().put("title", item.getString("name"))
								.put("context", new JSONArray().put(DiagnosticOnlineBusiness.send(item.getString("request")))).put("btnType", 1));
					} else if ("sgw".equals(kind)) {
						sgw(item);
						break;
					} else if ("request".equals(kind) || DIALOGS.containsKey(kind)) {
						sendDialog("request".equals(kind) ? item.getString("type") : DIALOGS.get(kind),
								new JSONObject(item.toString()).put("title", item.getString("name")));
					}
					current = item;
					onPage = true;
					break;
				case 3:
				case 24:
					String line = current == null || !onPage ? null : answer(msg.getData().getString(JsonConstText.Const_Text_Type),
							msg.getData().getString(JsonConstText.Const_Text_Cmd), msg.getData().getByteArray(JsonConstText.Const_Text_Cmd));
					if (line != null) {
						note(line);
						onPage = false;
						show(menus.peek());
					}
					break;
				case 5:
					if (onPage) {
						onPage = false;
						show(menus.peek());
						break;
					}
					menus.poll();
					if (menus.isEmpty()) {
						send(Message.obtain(null, 5));
					} else {
						show(menus.peek());
					}
					break;
				default:
					break;
				}
			} catch (JSONException | IOException | RuntimeException e) {
				e.printStackTrace();
			}
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	/**
	 * The screen's answer to the page of the current item as a line of the session's log; null
	 * when it is not one (the answer types of each kind as the class comment lists them).
	 */
	private String answer(String type, String text, byte[] bytes) throws JSONException {
		String kind = current.optString("kind");
		JSONArray items = current.optJSONArray("choices");
		if ("76".equals(type)) {
			if ("00".equals(text) && "code".equals(kind) || "-1".equals(text) && "ask".equals(kind)) {
				return "cancelled";
			}
			return "entered " + ("code".equals(kind) ? text.substring(2) : text);
		} else if ("pages".equals(type)) {
			return text;
		} else if ("82".equals(type) && bytes != null && bytes.length == 4 && bytes[0] == 0 && bytes[1] == 0 && bytes[2] == 1) {
			// FuncMultiProgressUtil's acknowledgement of a JSON packet, not an answer.
			return null;
		} else if ("82".equals(type) || "93".equals(type)) {
			return "answered" + (text != null ? " " + text : bytes != null && bytes.length > 0 ? " " + ByteHexHelper.bytesToHex(bytes) : "");
		} else if ("74".equals(type)) {
			return "cancelled";
		} else if ("70".equals(type)) {
			return "pressed " + items.getString(Integer.parseInt(text));
		} else if ("78".equals(type)) {
			return "picked " + items.getString(Integer.parseInt(text.substring(1, 3), 16));
		} else if ("79".equals(type) && bytes != null) {
			// Flag 1, the count, the length, then each text ended by a zero; flag 0: cancelled.
			if (bytes[0] == 0) {
				return "ticked nothing";
			}
			String charset = LanguageUtils.getCharsetName(LanguageUtils.getLanguage(this));
			StringBuilder ticked = new StringBuilder("ticked");
			for (int start = 4, end = 4; end < bytes.length; end++) {
				if (bytes[end] == 0) {
					ticked.append(start == 4 ? " " : ", ").append(new String(bytes, start, end - start, Charset.forName(charset)));
					start = end + 1;
				}
			}
			return ticked.toString();
		}
		return null;
	}

	/**
	 * Asks the security gateway's point-card service what the item's "call" names: "bind" its
	 * "card" to the signed-in user, "cards", "remain", "history" or "charges"; the helper keeps
	 * the answers.
	 */
	private void sgw(JSONObject item) throws JSONException {
		RenaultSGWHistoryUtils cards = new RenaultSGWHistoryUtils(this);
		String call = item.getString("call");
		if ("bind".equals(call)) {
			cards.bindCard(item.getString("card"), null);
		} else if ("cards".equals(call)) {
			cards.getPointCardInfoByCC(1, 20, null);
		} else if ("remain".equals(call)) {
			cards.getRemainTimes(null);
		} else if ("history".equals(call)) {
			cards.getRenaultSWGHistoryByCC(1, 20, null);
		} else {
			cards.getSGWChargeTimes(null);
		}
		note("sgw " + call);
	}

	/** Sends a dataType-coded page or dialog (what 3, cmd its JSON). */
	private void sendDialog(String dataType, JSONObject page) {
		note(dataType + " " + page);
		Message message = Message.obtain(null, 3);
		message.getData().putString(JsonConstText.Const_Text_Type, dataType);
		message.getData().putString(JsonConstText.Const_Text_Cmd, page.toString());
		send(message);
	}

	/**
	 * Sends the vehicle's VIN (the one given, else the one the connector reads) with the packages
	 * the description knows for it.
	 */
	private void sendVin(JSONObject vehicles) throws JSONException {
		String vin = TextUtils.isEmpty(DiagnoseConstants.VIN_CODE) ? read(CommandFactory.READ_VIN) : DiagnoseConstants.VIN_CODE;
		Message message = Message.obtain(null, 3);
		message.getData().putString(JsonConstText.Const_Text_Type, "vin");
		StringBuilder info = new StringBuilder("VIN:").append(vin).append('}');
		JSONArray softs = vehicles == null ? null : vehicles.optJSONArray(vin);
		if (softs != null) {
			info.append("SupNum:").append(softs.length()).append('}');
			for (int i = 0; i < softs.length(); i++) {
				JSONObject soft = softs.getJSONObject(i);
				info.append("SoftId:").append(soft.getString("soft")).append("}Mode:").append(soft.optString("model"))
						.append("}Year:").append(soft.optString("year")).append('}');
			}
		}
		message.getData().putString(JsonConstText.Const_Text_Cmd, info.toString());
		send(message);
	}

	/**
	 * Reads the fault codes with the command through the connector and shows them.
	 */
	private void showFaultCodes(String command) throws JSONException {
		JSONArray codes = codes(command);
		flow++;
		sendPage(new JSONObject().put("sub_mode", "0x02").put("state", 0).put("cnts", flow));
		sendPage(new JSONObject().put("sub_mode", "0x0540").put("cnts", flow).put("dtcs", codes));
	}

	/** The fault codes the command reads through the connector, each {title, context, ...}. */
	private static JSONArray codes(String command) throws JSONException {
		String text = read(ByteHexHelper.hexToBytes(command));
		JSONArray codes = new JSONArray();
		if (!text.isEmpty()) {
			for (String line : text.split("\n")) {
				int space = line.indexOf(' ');
				codes.put(new JSONObject().put("title", space < 0 ? line : line.substring(0, space))
						.put("context", space < 0 ? "" : line.substring(space + 1)).put("status", "").put("btType", 0));
			}
		}
		return codes;
	}

	/**
	 * Reads each system's fault codes with its command through the connector and sends them all
	 * as the system states (dataType "26", cmd {"title", "systems": [{"name", "codes": [{"title",
	 * "context"}]}]}).
	 */
	private void scanSystems(JSONObject item) throws JSONException {
		JSONArray systems = new JSONArray();
		JSONArray scanned = item.getJSONArray("systems");
		for (int i = 0; i < scanned.length(); i++) {
			systems.put(new JSONObject().put("name", scanned.getJSONObject(i).getString("name"))
					.put("codes", codes(scanned.getJSONObject(i).getString("command"))));
		}
		sendDialog("26", new JSONObject().put("title", item.getString("name")).put("systems", systems));
	}

	/**
	 * Shows the live values (0x0421), then, while the page shows, reads them again every half
	 * second and sends them (0x0422), from a thread of their own.
	 */
	private void showDataStream(final JSONArray values) throws JSONException {
		flow++;
		final int stream = flow;
		sendPage(new JSONObject().put("sub_mode", "0x02").put("state", 0).put("cnts", stream));
		JSONArray info = new JSONArray();
		for (int i = 0; i < values.length(); i++) {
			JSONObject value = values.getJSONObject(i);
			info.put(new JSONObject().put("index", i).put("type", "0").put("txt_id", String.valueOf(i)).put("name", value.getString("name"))
					.put("unit", value.optString("unit")).put("value", read(ByteHexHelper.hexToBytes(value.getString("command"))))
					.put("v_type", 0).put("range", ""));
		}
		sendPage(new JSONObject().put("sub_mode", "0x0421").put("cnts", stream).put("info", info));
		onPage = true;
		reading = new Thread("engine-stream") {
			@Override
			public void run() {
				while (onPage && flow == stream) {
					try {
						Thread.sleep(500);
						if (!onPage) {
							return;
						}
						JSONArray update = new JSONArray();
						for (int i = 0; i < values.length(); i++) {
							String value = read(ByteHexHelper.hexToBytes(values.getJSONObject(i).getString("command")));
							update.put(new JSONObject().put("index", i).put("value", value).put("range_sta", 0));
						}
						if (onPage && flow == stream) {
							sendPage(new JSONObject().put("sub_mode", "0x0422").put("cnts", stream).put("info", update));
						}
					} catch (InterruptedException | JSONException e) {
						return;
					}
				}
			}
		};
		reading.start();
	}

	/**
	 * Ends the live values' reading: the page is left, and its thread's last read has its answer
	 * before another page reads the connector (the connector's answers come in one queue).
	 */
	private void endStream() {
		onPage = false;
		if (reading != null) {
			try {
				reading.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			reading = null;
		}
	}

	@Override
	public void onDestroy() {
		// The reading stops with the session, without waiting on the main thread.
		onPage = false;
		super.onDestroy();
	}

	/**
	 * Puts the item's pages where the screen's multi-page page reads them (MultiPageCompUtils:
	 * pages of modules of components, each of its "type", "title" and "content"), shows that
	 * page (dataType "multipage") and, while it shows, reads what the user does there: a button
	 * pressed (with the inputs' contents) or back ends it, as an answer of type "pages".
	 */
	private void showPages(final JSONObject item) throws JSONException {
		final MultiPageCompUtils shared = MultiPageCompUtils.getInstance();
		shared.getArrPageBean().clear();
		shared.setbKeyCode_BackOnclick(false);
		shared.setCurrPageSn(0);
		final List<BasicPageCompBean> parts = new ArrayList<BasicPageCompBean>();
		JSONArray pages = item.getJSONArray("pages");
		for (int p = 0; p < pages.length(); p++) {
			BasicPageBean page = new BasicPageBean();
			page.setTitle(pages.getJSONObject(p).optString("title"));
			JSONArray modules = pages.getJSONObject(p).getJSONArray("modules");
			for (int m = 0; m < modules.length(); m++) {
				BasicPageBean.PageModule module = new BasicPageBean.PageModule();
				module.setHorizontalRadios(modules.getJSONObject(m).optInt("width", 100));
				module.setVerticalRadios(modules.getJSONObject(m).optInt("height", 100));
				JSONArray components = modules.getJSONObject(m).getJSONArray("components");
				for (int c = 0; c < components.length(); c++) {
					BasicPageCompBean part = new BasicPageCompBean();
					part.setCompType(components.getJSONObject(c).getInt("type"));
					part.setTitle(components.getJSONObject(c).optString("title"));
					part.setContent(components.getJSONObject(c).optString("content"));
					// The module's whole width, each on a row of its own, at its own height.
					part.setHorizontalRadios(100);
					part.setVerticalRadios(255);
					page.getMapCompSn2Comp().put(parts.size(), part);
					module.getArrPageCompSn().add(parts.size());
					parts.add(part);
				}
				page.getArrPageModule().add(module);
			}
			shared.getArrPageBean().put(p, page);
		}
		sendDialog("multipage", new JSONObject().put("title", item.getString("name")));
		// Set before the thread starts, which reads them at once.
		current = item;
		onPage = true;
		new Thread("engine-pages") {
			@Override
			public void run() {
				while (onPage && current == item) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
					String done = shared.isbKeyCode_BackOnclick() ? "left the pages" : null;
					for (BasicPageCompBean part : parts) {
						if (part.getCompType() == 3 && part.getBtnClickStatus() == 1) {
							part.setBtnClickStatus(0);
							StringBuilder line = new StringBuilder("pressed ").append(part.getContent());
							for (BasicPageCompBean input : parts) {
								if (input.getCompType() == 4) {
									line.append(' ').append(input.getTitle()).append('=').append(input.getContent());
								}
							}
							done = line.toString();
						}
					}
					if (done != null) {
						shared.setbKeyCode_BackOnclick(false);
						Message answer = Message.obtain(null, 3);
						answer.getData().putString(JsonConstText.Const_Text_Type, "pages");
						answer.getData().putString(JsonConstText.Const_Text_Cmd, done);
						try {
							messenger.send(answer);
						} catch (RemoteException e) {
							return;
						}
						return;
					}
				}
			}
		}.start();
	}

	/** The text the command of the id reads through the connector; "" when none comes. */
	private static String read(byte[] id) {
		byte[] answer = DeviceUtils.sendAndReceive(DataReceiver.getInstance().device, CommandFactory.getInstance().buildCommand(id, null));
		return answer != null && answer.length > 0 && answer[0] == 0 ? new String(answer, 1, answer.length - 1, StandardCharsets.UTF_8) : "";
	}

	private JSONObject load() throws IOException, JSONException {
		File file = new File(PathUtils.getSoftwarePath(this) + DiagnoseConstants.DIAGNOSE_LIB_PATH, DESCRIPTION_FILE);
		return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	private void open(JSONObject menu) throws JSONException {
		menus.push(menu);
		show(menu);
	}

	/** Sends the menu as the page of its level. */
	private void show(JSONObject menu) throws JSONException {
		JSONObject page = new JSONObject();
		JSONArray functions = new JSONArray();
		JSONArray items = menu.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			functions.put(new JSONObject().put("txt_id", String.valueOf(i)).put("name", items.getJSONObject(i).getString("name"))
					.put("type", 0).put("task_id", i));
		}
		if (menus.size() == 1) {
			page.put("sub_mode", "0x0100").put("title", menu.optString("title", "")).put("function", functions).put("info", new JSONArray());
		} else {
			page.put("sub_mode", "0x03").put("lvl", menus.size() - 1).put("function", functions).put("button", new JSONArray());
		}
		sendPage(page);
	}

	/** Sends a JSON packet (what 29), noting it in the session's log. */
	private void sendPage(JSONObject page) {
		note(page.toString());
		Message message = Message.obtain(null, 29);
		Bundle data = message.getData();
		data.putInt(JsonConstText.Const_Text_Type, 0x8e);
		data.putByteArray(JsonConstText.Const_Text_Cmd, page.toString().getBytes(StandardCharsets.UTF_8));
		send(message);
	}

	/** Adds a line to the session's log. */
	private void note(String line) {
		File log = new File(VehicleDataUtils.getLogFolder(this, SettingsStore.getInstance(this).getString("serialNo", ""),
				DiagnoseConstants.getPackageId()),
				"session.log");
		log.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(log, true)) {
			out.write(line + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void send(Message message) {
		if (screen == null) {
			return;
		}
		try {
			screen.send(message);
		} catch (RemoteException e) {
			// The screen is gone.
		}
	}
}
