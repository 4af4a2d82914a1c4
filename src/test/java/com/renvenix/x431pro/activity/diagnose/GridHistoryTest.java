package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.socket.SocketClient;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.home.GridHomeTestBase;
import com.renvenix.x431pro.common.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ImServer;
import standin.VciServer;

/**
 * In the grid home, continuing a diagnosis from the history opens a diagnosis screen of its own
 * and ends the session of the grid's diagnosis page, which stays in the tab host with the grid,
 * leaves that screen's starts to it and shows its brand list again on the diagnosis tab; once
 * that screen has gone, a remote helper's picks reach the grid's diagnosis page again.
 */
@RunWith(RobolectricTestRunner.class)
public class GridHistoryTest extends GridHomeTestBase {

	@Test
	public void continuingFromTheHistoryKeepsTheGridAndItsDiagnosisPage() throws Exception {
		server.addSoft("BENZ", "Benz", "V10.00", "EUROPE", "0", 1048576);
		server.purchase(SN, "BENZ", "2027-06-30");
		accountWithConnector("amy");
		File version = install("BENZ", "Benz", "V10.00", "EUROPE");
		Files.write(new File(version, DiagnoseService.DESCRIPTION_FILE).toPath(), ("{\"title\": \"Benz\", \"items\": [{\"name\": \"Engine\","
				+ " \"items\": [{\"name\": \"Idle learn\", \"items\": []}]}]}").getBytes(StandardCharsets.UTF_8));
		registerDiagnoseService();
		startGridHome();
		signIn("amy", "secret12");
		VciServer vci = new VciServer(SN).start();
		ImServer im = new ImServer(server).start();
		try {
			SettingsStore.getInstance(app).put(DeviceManager.KEY_VCI_ADDRESS, vci.address());
			tap(page(), 1);
			DiagnoseActivity diagnose = (DiagnoseActivity) page();
			startBenz(diagnose);
			SessionTestBase.back(diagnose);
			waitFor(() -> diagnose.findViewById(R.id.gridview_menu) == null && diagnose.findViewById(R.id.listview) != null);
			startBenz(diagnose);

			click(host.getWindow().getDecorView(), R.id.btn_mine);
			View mine = page().getWindow().getDecorView();
			click(mine, R.id.ll_report);
			ListView reports = first(mine, ListView.class);
			waitFor(() -> reports.getChildCount() > 0);
			reports.performItemClick(reports.getChildAt(0), 0, 0);
			waitFor(() -> texts(mine, R.id.tv_show_DTC_number).size() == 1);
			// Taps within 3 s of the last are ignored.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			first(mine, ListView.class).getChildAt(0).findViewById(R.id.btn_goto_Diagnose).performClick();
			ActivityController<DiagnoseActivity> own = Robolectric.buildActivity(DiagnoseActivity.class, nextScreen(page())).setup();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(host.isFinishing() || diagnose.isFinishing() || diagnose.isDiagnosing());
			// The service the page let go has gone, as the system ends it once no screen binds it.
			registerDiagnoseService();
			SessionTestBase.beginBehindLicence(own.get());
			SessionTestBase.waitForMenu(own.get(), "Engine");
			SessionTestBase.back(own.get());
			waitFor(() -> own.get().findViewById(R.id.listview) != null);
			// A make tapped on that screen's brand list starts there alone.
			startBenz(own.get());
			assertFalse(diagnose.isDiagnosing());
			SessionTestBase.back(own.get());
			waitFor(() -> own.get().findViewById(R.id.gridview_menu) == null);
			own.pause().stop().destroy();

			// The diagnosis tab shows the page's start, with none of the ended session's pages.
			resume();
			click(host.getWindow().getDecorView(), R.id.btn_diagnose);
			startBenz(diagnose);
			SocketClient helper = remoteHelper(im, new CopyOnWriteArrayList<>());
			remotePick(helper, 0);
			SessionTestBase.waitForMenu(diagnose, "Idle learn");
		} finally {
			im.close();
			vci.close();
		}
	}

	/** Starts the Benz software from the page's brand list, down to its menu. */
	private static void startBenz(DiagnoseActivity diagnose) throws Exception {
		waitFor(() -> diagnose.findViewById(R.id.listview) != null && ((ListView) diagnose.findViewById(R.id.listview)).getChildCount() == 1);
		((ListView) diagnose.findViewById(R.id.listview)).getChildAt(0).performClick();
		SessionTestBase.beginBehindLicence(diagnose);
		SessionTestBase.waitForMenu(diagnose, "Engine");
	}
}
