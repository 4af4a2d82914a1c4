/*
 * Writes one session log for each of two vehicles under the log folder for the connector's serial.
 * It then walks the one-key feedback flow from the mine tab for each vehicle in turn: pick the
 * vehicle in the grid, tick its log, and submit a problem choice and a description. Each pass
 * builds new activities from the intents the previous screen started. The server collects each
 * send, and the test checks the vehicles, serial, zipped file and remark. Last, the feedback
 * history is opened and both entries are expected there, pending.
 */
package com.renvenix.easydiag.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.vehicle.VehicleDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * One-key feedback from the mine tab: the vehicles with diagnostic logs are listed, and the
 * logs of two of them are ticked on their log page and sent, zipped, to the back-end; the
 * feedback history then lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticLogFeedbackTest extends MainScreenTestBase {

	@Test
	public void sendsTheLogsOfTwoVehicles() throws Exception {
		for (String vehicle : Arrays.asList("BENZ", "TOYOTA")) {
			// The folder path joins the app's directory path, the log folder, the serial and the
			// vehicle. The grid is expected to show one entry per such folder, two here.
			File folder = new File(PathUtils.getDirPath(app) + VehicleDataUtils.LOG_FOLDER + "/" + SN + "/" + vehicle);
			folder.mkdirs();
			Files.write(new File(folder, "session.log").toPath(), Arrays.asList(vehicle + " session"));
		}
		Activity main = logInToMain("joe@mail.test", "secret12");
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == 3);
		SettingsStore.getInstance(app).put("is_show_diaglog_tip", false);
		openTab(main, 2);
		main.findViewById(R.id.btn_diagnose_feedback).performClick();
		Activity vehicles = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
		GridView grid = (GridView) vehicles.findViewById(R.id.gridview_vehicle_log);
		// Idling the main looper lets the grid's adapter fill before its count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// performItemClick takes the child view, its position and an id; the position is
			// reused as the id.
			grid.performItemClick(grid.getChildAt(i), i, i);
			Activity logs = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(vehicles)).setup().get();
			ListView list = first(logs.getWindow().getDecorView(), ListView.class);
			// Ticks the one log written for this vehicle. The page's first button then starts the
			// sending screen.
			list.performItemClick(list.getChildAt(0), 0, 0);
			first(logs.getWindow().getDecorView(), Button.class).performClick();
			Intent send = nextScreen(logs);
			// cb_1 is ticked and a description typed. The remark checked below joins the
			// send_log_problem_1 text and the description with two CRLF pairs between them.
			Activity sending = Robolectric.buildActivity(SendDiagnosticLogActivity1.class, send).setup().get();
			((CheckBox) sending.findViewById(R.id.cb_1)).setChecked(true);
			((EditText) sending.findViewById(R.id.edit_question_description)).setText("Stalls at idle");
			sending.findViewById(R.id.btn_submit_log).performClick();
			// The lambda needs a final copy of the count. Each pass waits for the server to hold
			// one more log, so the second vehicle starts only after the first is stored.
			int sent = i + 1;
			waitFor(() -> server.diagnosticLogs.size() == sent);
		}
		// Sorting the vehicles makes the check hold whichever log arrived first.
		List<String> sent = server.diagnosticLogs.stream().map(log -> log.get("vehicle")).sorted().collect(Collectors.toList());
		assertEquals(Arrays.asList("BENZ", "TOYOTA"), sent);
		assertEquals(SN, server.diagnosticLogs.get(0).get("serialNo"));
		// A zip file begins with the bytes PK, so this shows the log arrived zipped.
		assertTrue(server.diagnosticLogs.get(0).get("file").startsWith("PK"));
		assertEquals(app.getString(R.string.send_log_problem_1) + "\r\n\r\nStalls at idle", server.diagnosticLogs.get(0).get("remark"));

		// The feedback history lists both, pending.
		vehicles.findViewById(R.id.btn_onekey_feedback_history).performClick();
		Activity history = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(vehicles)).setup().get();
		ListView rows = first(history.getWindow().getDecorView(), ListView.class);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		// Each history item is the vehicle name and the pending label on two lines, and BENZ is
		// expected first.
		assertEquals("BENZ\n" + app.getString(R.string.diagloghistory_pending), rows.getAdapter().getItem(0));
	}
}
