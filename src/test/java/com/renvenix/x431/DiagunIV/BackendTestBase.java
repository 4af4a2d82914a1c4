package com.renvenix.x431.DiagunIV;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibevik.easydiag.expeditionphone.WelcomeActivity;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.easydiag.activity.MainActivity;
import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.im.IMActivity;
import com.renvenix.im.service.ConnectionManager;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.common.DeviceManager;
import com.renvenix.x431pro.common.ConfigUpdateTask;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.socket.SocketClient;
import com.renvenix.x431pro.utils.ClickFilter;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BackendServer;
import standin.ImServer;
import standin.VciServer;

/**
 * Starts the back-end stand-in for each test and points the app's setting at it.
 */
public abstract class BackendTestBase {
	/** The connector of the tests' accounts. */
	protected static final String SN = "986990000011";
	protected BackendServer server;
	protected Application app;
	/** The main screen the last logInToMain opened. */
	protected ActivityController<MainActivity> mainScreen;

	@Before
	public void startServer() throws Exception {
		server = new BackendServer().start();
		app = RuntimeEnvironment.getApplication();
		// The app has started before: its first-start wipe of the settings is behind it.
		ClickFilter.check(app);
		SettingsStore.getInstance(app).put(ServerUrl.KEY_SERVER_URL, server.url());
		SettingsStore.getInstance(app).put(ConfigUpdateTask.KEY_CONFIG_URL, server.configUrl());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * A package version installed as the installer leaves it after a licence: its folder with the
	 * licence and English notes, and its record.
	 */
	protected File install(String packageId, String name, String versionNo, String area) throws Exception {
		File pkg = new File(PathUtils.getVehicleDir(app, SN), packageId);
		File version = new File(pkg, versionNo);
		version.mkdirs();
		Files.write(new File(pkg, "ICON.INI").toPath(), Arrays.asList("[" + packageId + "]", "English=" + name, "Chinese=" + name, "Area=" + area));
		Files.write(new File(version, "LICENSE.DAT").toPath(), new byte[] {1});
		Files.write(new File(version, "INI_EN").toPath(), Arrays.asList(name));
		DatabaseManager.getInstance(app).insertVersion(SN, packageId, version.getPath());
		return version;
	}

	/**
	 * The automatic search package bought and installed with the engine's description, the diagnose
	 * service registered, and the connector, plugged into a vehicle with the VIN, set up.
	 */
	protected VciServer autoSearchConnector(String vin, String description) throws Exception {
		server.addSoft("AUTOSEARCH", "Auto search", "V10.00", "EUROPE", "0", 524288);
		server.purchase(SN, "AUTOSEARCH", "2027-12-31");
		Files.write(new File(install("AUTOSEARCH", "Auto search", "V10.00", "EUROPE"), DiagnoseService.DESCRIPTION_FILE).toPath(),
				description.getBytes(StandardCharsets.UTF_8));
		VciServer vci = new VciServer(SN).start();
		vci.vin = vin;
		registerDiagnoseService();
		SettingsStore.getInstance(app).put(DeviceManager.KEY_VCI_ADDRESS, vci.address());
		return vci;
	}

	/**
	 * Registers the diagnose service for binding (Robolectric binds only a registered service);
	 * as on a device, unbinding does not report it disconnected.
	 */
	protected void registerDiagnoseService() {
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagnoseService.class),
				Robolectric.buildService(DiagnoseService.class).create().get().onBind(null));
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
	}

	/** Registers an account through the stand-in's own endpoints, as the register screen does. */
	protected void registerAccount(String email, String password) {
		Map<String, String> p = new HashMap<>();
		p.put("account", email);
		p.put("isRegister", "1");
		server.answer("/user/sendVerifyCode", p);
		p.clear();
		p.put("email", email);
		p.put("password", password);
		p.put("verify_code", server.lastCode(email));
		server.answer("/user/register", p);
	}

	/**
	 * Signs the account in to the IM server stand-in through the app's own socket client, with the
	 * user id and token the back-end gives it; the texts it receives go to the list.
	 */
	protected SocketClient imUser(ImServer im, String name, String password, List<String> received) throws Exception {
		Map<String, String> p = new HashMap<>();
		p.put("username", name);
		p.put("password", password);
		Map<?, ?> account = (Map<?, ?>) ((Map<?, ?>) server.answer("/user/login", p)).get("data");
		SocketClient client = new SocketClient(name, "127.0.0.1", Integer.parseInt(im.address().split(":")[1]),
				(business, data) -> received.add(new String(data, 1, data.length - 1, StandardCharsets.UTF_8)));
		boolean[] connected = new boolean[1];
		client.uiHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				connected[0] = msg.what == 12296;
			}
		};
		client.connect();
		waitFor(() -> connected[0]);
		client.sendText(new JSONObject().put("type", "login").put("user_id", account.get("user_id")).put("token", account.get("token")).toString());
		waitFor(() -> im.isOnline((String) account.get("user_id")));
		return client;
	}

	/**
	 * The helper helper@mail.test starts a remote diagnosis of this device, whose IM screen links
	 * the signed-in user to the IM server stand-in; the texts the helper receives go to the list.
	 */
	protected SocketClient remoteHelper(ImServer im, List<String> received) throws Exception {
		SettingsStore.getInstance(app).put(ConnectionManager.KEY_IM_ADDRESS, im.address());
		String device = SettingsStore.getInstance(app).getString("user_id", "");
		Robolectric.buildActivity(IMActivity.class).setup();
		waitFor(() -> im.isOnline(device));
		registerAccount("helper@mail.test", "secret34");
		SocketClient helper = imUser(im, "helper@mail.test", "secret34", received);
		remote(helper, "status", 1);
		waitFor(com.renvenix.x431pro.activity.MainActivity::isRemoteDiagnosing);
		return helper;
	}

	/** The helper picks the menu item at the position, as the menu page's own answer does. */
	protected void remotePick(SocketClient helper, int position) throws Exception {
		remote(helper, "data", new JSONObject().put("type", FeedbackUtil.getMenuListType()).put("data", String.valueOf(position)).put("mode", 17).toString());
	}

	/** Sends this device's user the helper's remote frame {key: value}. */
	protected void remote(SocketClient helper, String key, Object value) throws Exception {
		helper.sendText(new JSONObject().put("type", "remote").put("to", SettingsStore.getInstance(app).getString("user_id", ""))
				.put(key, value).toString());
	}

	/**
	 * Logs in from the splash screen and opens the main screen the login starts.
	 */
	protected Activity logInToMain(String name, String password) throws InterruptedException {
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		splash.findViewById(R.id.btn_login).performClick();
		Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		View page = login.getWindow().getDecorView();
		type(page, R.id.edit_username, name);
		type(page, R.id.edit_password, password);
		click(page, R.id.btn_login);
		waitFor(login::isFinishing);
		mainScreen = Robolectric.buildActivity(MainActivity.class, nextScreen(login)).setup();
		return mainScreen.get();
	}

	/**
	 * The next screen the activity starts, past system requests such as permission prompts,
	 * waiting for it as waitFor does.
	 */
	protected static Intent nextScreen(Activity activity) throws InterruptedException {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
				if (intent.getComponent() != null) {
					found[0] = intent;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The texts of the shown views with this id inside the view, in layout order. */
	protected static List<String> texts(View root, int id) {
		List<String> found = new ArrayList<>();
		collect(root, id, found);
		return found;
	}

	private static void collect(View view, int id, List<String> found) {
		if (!view.isShown()) {
			return;
		}
		if (view.getId() == id && view instanceof TextView) {
			found.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		waitFor(condition, 10);
	}

	/** Runs the main looper until the condition holds, for at most the seconds given. */
	protected static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	protected static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The first view of the type in the view's tree, depth first, or null. */
	protected static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The shown button with the text in the view tree; null when none. */
	protected static android.widget.Button button(View view, String text) {
		if (view instanceof android.widget.Button && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return (android.widget.Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			android.widget.Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of the dialog while it shows, one a line; "" otherwise. */
	protected static String dialogText(Dialog dialog) {
		StringBuilder text = new StringBuilder();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), text);
		}
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
