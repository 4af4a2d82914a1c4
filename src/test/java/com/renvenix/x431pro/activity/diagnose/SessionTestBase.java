package com.renvenix.x431pro.activity.diagnose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.common.DeviceManager;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.vehicle.VehicleDataUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.VciServer;

/**
 * A diagnosis session of the installed BENZ package run from the brand list (or with a VIN) with
 * the linked VCI stand-in, begun behind the licence, on the engine description a test gives.
 */
public abstract class SessionTestBase extends MainScreenTestBase {
	/** The main screen the session was started from. */
	protected Activity main;
	/** The diagnosis screen the session runs in. */
	protected ActivityController<DiagnoseActivity> screen;

	protected DiagnoseActivity startSession(String description, VciServer vci) throws Exception {
		return startSession(description, vci, null);
	}

	/**
	 * The session of the vehicle with the VIN, started as the VIN search starts the package it
	 * found (null: from the brand list's row).
	 */
	protected DiagnoseActivity startSession(String description, VciServer vci, String vin) throws Exception {
		Files.write(new File(PathUtils.getVehicleDir(app, SN), "BENZ/V10.00/" + DiagnoseService.DESCRIPTION_FILE).toPath(),
				description.getBytes(StandardCharsets.UTF_8));
		registerDiagnoseService();
		main = logInToMain("joe@mail.test", "secret12");
		SettingsStore.getInstance(app).put(DeviceManager.KEY_VCI_ADDRESS, vci.address());
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == 3);
		main.findViewById(R.id.diagno).performClick();
		screen = Robolectric.buildActivity(DiagnoseActivity.class, nextScreen(main)).setup();
		DiagnoseActivity diagnose = screen.get();
		waitFor(() -> ((ListView) diagnose.findViewById(R.id.listview)).getChildCount() == 3);
		if (vin == null) {
			((ListView) diagnose.findViewById(R.id.listview)).getChildAt(0).performClick();
		} else {
			app.sendBroadcast(new Intent(DiagnoseActivity.ACTION_VIN_START).putExtra("softPackageid", "BENZ")
					.putExtra("softVersion", "V10.00").putExtra("carName", "Benz").putExtra("vin", vin));
		}
		beginBehindLicence(diagnose);
		return diagnose;
	}

	/**
	 * Once the screen shows the licence makers' refusal (they always refuse here), the session
	 * begins behind the licence.
	 */
	static void beginBehindLicence(DiagnoseActivity diagnose) throws InterruptedException {
		String noLicence = diagnose.getString(R.string.vci_get_control_information_failed, "500");
		waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains(noLicence), 20);
		diagnose.licenseCallback.onSuccess();
	}

	/** Picks the menu item, once the menu page takes clicks again. */
	protected static void pick(Activity diagnose, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		GridView grid = (GridView) diagnose.findViewById(R.id.gridview_menu);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** Back, once the menu page takes keys (half a second after it shows). */
	protected static void back(Activity diagnose) throws InterruptedException {
		Thread.sleep(600);
		diagnose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	protected static List<String> cells(Activity diagnose) {
		List<String> titles = new ArrayList<>();
		GridView grid = (GridView) diagnose.findViewById(R.id.gridview_menu);
		for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
			titles.add(((TextView) grid.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	protected static void waitForMenu(Activity diagnose, String... names) throws Exception {
		waitFor(() -> Arrays.asList(names).equals(cells(diagnose)));
	}

	/** The title the screen's title bar shows. */
	protected static String title(Activity diagnose) {
		return ((com.renvenix.easydiag.base.BaseActivity) diagnose).titleBar.getTitleView().getText().toString();
	}

	/** The session's log the engine keeps for the package; "" before it has one. */
	protected String sessionLog() {
		File log = new File(PathUtils.getDirPath(app) + VehicleDataUtils.LOG_FOLDER + "/" + SN + "/BENZ/session.log");
		try {
			return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			return "";
		}
	}
}
