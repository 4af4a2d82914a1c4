package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.home.GridHomeTestBase;
import com.renvenix.x431pro.common.DeviceManager;
import com.renvenix.x431pro.utils.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.VciServer;

/**
 * The grid home's diagnosis items each open the diagnosis page in their own mode, and leaving a
 * running session for another mode ends it, with its pages, and opens that mode.
 */
@RunWith(RobolectricTestRunner.class)
public class GridModesTest extends GridHomeTestBase {

	@Test
	public void eachItemOpensItsModeAndLeavingASessionOpensTheNext() throws Exception {
		server.addSoft("BENZ", "Benz", "V10.00", "EUROPE", "0", 1048576);
		server.addSoft("OILRESET", "Oil reset", "V1.00", "RESET", "0", 262144);
		server.purchase(SN, "BENZ", "2027-06-30");
		server.purchase(SN, "OILRESET", "2027-06-30");
		accountWithConnector("amy");
		File version = install("BENZ", "Benz", "V10.00", "EUROPE");
		startGridHome();
		install(64);
		signIn("amy", "secret12");
		// Waits until the database holds two icons for SN that are enabled or belong to OILRESET,
		// so the taps below find both packages.
		waitFor(() -> DatabaseManager.getInstance(app).queryIcons(SN).stream()
				.filter(icon -> Boolean.TRUE.equals(icon.enabled) || "OILRESET".equals(icon.softPackageId)).count() == 2);

		tap(page(), 2);
		// Item 2 lists only the reset package, while item 1 lists both packages with Benz first.
		waitFor(() -> makes().equals(Arrays.asList("Oil reset")));
		click(host.getWindow().getDecorView(), R.id.btn_home);
		tap(page(), 1);
		waitFor(() -> makes().equals(Arrays.asList("Benz", "Oil reset")));
		click(host.getWindow().getDecorView(), R.id.btn_home);
		tap(page(), 64);
		// Item 64 shows no brand list at all.
		assertNull(page().findViewById(R.id.listview));

		Files.write(new File(version, DiagnoseService.DESCRIPTION_FILE).toPath(), ("{\"title\": \"Benz\", \"items\": [{\"name\": \"Read fault codes\","
				+ " \"kind\": \"faultcodes\", \"command\": \"2201\"}]}").getBytes(StandardCharsets.UTF_8));
		registerDiagnoseService();
		VciServer vci = new VciServer(SN).start();
		vci.faultCodes.put("2201", Arrays.asList("P0101 Mass air flow"));
		try {
			SettingsStore.getInstance(app).put(DeviceManager.KEY_VCI_ADDRESS, vci.address());
			click(host.getWindow().getDecorView(), R.id.btn_home);
			tap(page(), 1);
			DiagnoseActivity diagnose = (DiagnoseActivity) page();
			waitFor(() -> makes().size() == 2);
			((ListView) diagnose.findViewById(R.id.listview)).getChildAt(0).performClick();
			SessionTestBase.beginBehindLicence(diagnose);
			waitFor(MainActivity::isDiagnoseRunning);
			// The codes' report, on top of the codes.
			SessionTestBase.waitForMenu(diagnose, "Read fault codes");
			SessionTestBase.pick(diagnose, 0);
			String report = diagnose.getString(R.string.diagnose_report);
			waitFor(() -> button(diagnose.getWindow().getDecorView(), report) != null);
			button(diagnose.getWindow().getDecorView(), report).performClick();
			// The report button is found by its string-resource text, and the page title then
			// changes to that same text.
			waitFor(() -> report.equals(SessionTestBase.title(diagnose)));

			click(host.getWindow().getDecorView(), R.id.btn_home);
			tap(page(), 64);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The mode opens on the same DiagnoseActivity instance, not a new screen.
			waitFor(() -> page() == diagnose && !MainActivity.isDiagnoseRunning());
			assertEquals("online_programming", diagnose.getIntent().getStringExtra("diagnose_flag"));
			assertNull(diagnose.findViewById(R.id.listview));
			assertEquals("", SessionTestBase.title(diagnose));
			// The ended session's pages went with it: Back brings none of them back.
			diagnose.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			diagnose.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier));
		} finally {
			vci.stop();
		}
	}

	/** The names the diagnosis page's brand list shows. */
	private List<String> makes() {
		List<String> names = new ArrayList<>();
		// A page without a listview leaves the loop at once, so the waits compare against an empty
		// list until the list shows. Each row is read as a TextView, in order.
		ListView list = page().findViewById(R.id.listview);
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return names;
	}
}
