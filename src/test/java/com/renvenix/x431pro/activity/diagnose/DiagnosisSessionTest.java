package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.DiagnoseGraphFragment;
import com.renvenix.x431pro.activity.mine.playback.PlaybackGraph;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.HtmlDataFragment;
import com.renvenix.x431pro.utils.vehicle.VehicleDataUtils;
import com.renvenix.x431pro.widget.dialog.WaitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.VciServer;

/**
 * A session with the linked connector, begun behind the licence: the engine runs the package's
 * description, its two-level menu shows on the menu page, a pick opens the child menu, the fault
 * codes the connector holds show on the fault code page (two codes, one opening its help page,
 * kept as a list of their own, then none), an input is answered (left empty, it is refused), an HTML page is answered, live
 * values change as they are read, the ones ticked in the choice drawer show and one is graphed,
 * back returns to the top and, from there, out to the brand list; the engine kept the session's
 * log.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisSessionTest extends SessionTestBase {

	@Test
	public void walksTheEnginesMenus() throws Exception {
		VciServer vci = new VciServer(SN).start();
		vci.faultCodes.put("2201", Arrays.asList("P0101 Mass air flow", "P0300 Misfire"));
		vci.values.put("2301", Arrays.asList("800", "850", "900"));
		vci.values.put("2302", Arrays.asList("88", "89", "90"));
		try {
			DiagnoseActivity diagnose = startSession("{\"title\": \"Benz\", \"items\": [{\"name\": \"Engine\", \"items\": [{\"name\": \"Read fault codes\","
					+ " \"kind\": \"faultcodes\", \"command\": \"2201\"}, {\"name\": \"Enter mileage\", \"kind\": \"input\","
					+ " \"title\": \"Mileage in km\", \"default\": \"\"}, {\"name\": \"Immobiliser\", \"kind\": \"html\","
					+ " \"context\": [\"<p>Key learnt</p>\"]}, {\"name\": \"Live data\", \"kind\": \"datastream\", \"values\": ["
					+ "{\"name\": \"Engine speed\", \"unit\": \"rpm\", \"command\": \"2301\"},"
					+ " {\"name\": \"Coolant\", \"unit\": \"C\", \"command\": \"2302\"}]}]}, {\"name\": \"ABS\", \"items\": []}]}", vci);
			waitFor(() -> Arrays.asList("Engine", "ABS").equals(cells(diagnose)));
			// Each of the engine's pages shows its own title.
			assertEquals("Benz", title(diagnose));

			pick(diagnose, 0);
			waitFor(() -> Arrays.asList("Read fault codes", "Enter mileage", "Immobiliser", "Live data").equals(cells(diagnose)));
			assertEquals(diagnose.getString(R.string.fragment_title_diagnosemenu), title(diagnose));

			// The fault codes the connector holds, read twice (the wait dialog shows while they are
			// read, and closes with them): two codes, then none.
			pick(diagnose, 0);
			waitFor(() -> Arrays.asList("P0101  Mass air flow", "P0300  Misfire").equals(faultCodes(diagnose)));
			Dialog wait = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WaitDialog).findFirst().get();
			assertFalse(wait.isShowing());
			// A code opens its help page from the back-end; back shows the codes again.
			ListView lines = (ListView) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getView();
			lines.performItemClick(lines.getChildAt(1), 1, 1);
			waitFor(() -> diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof FaultCodeHelpFragment);
			WebView help = ((FaultCodeHelpFragment) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier)).webView;
			assertEquals(server.url() + "/vAdmin/?mod=ad&code=diag_detail&dtc=P0300", shadowOf(help).getLastLoadedUrl());
			back(diagnose);
			waitFor(() -> Arrays.asList("P0101  Mass air flow", "P0300  Misfire").equals(faultCodes(diagnose)));
			assertEquals(diagnose.getString(R.string.diagnose_fault_codes), title(diagnose));
			// A long press keeps the codes as a list of their own (opened at the end).
			ListView shownCodes = (ListView) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getView();
			shownCodes.getOnItemLongClickListener().onItemLongClick(shownCodes, shownCodes.getChildAt(0), 0, 0);
			Intent kept = shadowOf(diagnose).getNextStartedActivity();
			back(diagnose);
			waitFor(() -> Arrays.asList("Read fault codes", "Enter mileage", "Immobiliser", "Live data").equals(cells(diagnose)));
			vci.faultCodes.put("2201", new ArrayList<String>());
			pick(diagnose, 0);
			waitFor(() -> faultCodes(diagnose) != null && faultCodes(diagnose).isEmpty());
			back(diagnose);
			waitFor(() -> Arrays.asList("Read fault codes", "Enter mileage", "Immobiliser", "Live data").equals(cells(diagnose)));

			// An input: left empty it is refused and stays; a value goes to the engine.
			pick(diagnose, 1);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
			AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
			input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(diagnose.getString(R.string.dialog_input_no_null), lastToast());
			assertTrue(input.isShowing());
			first(input.getWindow().getDecorView(), EditText.class).setText("12345");
			input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> Arrays.asList("Read fault codes", "Enter mileage", "Immobiliser", "Live data").equals(cells(diagnose)));

			// An HTML page, answered with its confirm button.
			pick(diagnose, 2);
			waitFor(() -> diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof HtmlDataFragment);
			String confirm = diagnose.getString(R.string.btn_confirm);
			waitFor(() -> button(diagnose.getWindow().getDecorView(), confirm) != null);
			button(diagnose.getWindow().getDecorView(), confirm).performClick();
			waitFor(() -> Arrays.asList("Read fault codes", "Enter mileage", "Immobiliser", "Live data").equals(cells(diagnose)));

			// Live values read again and again: they change on the page, and one is graphed.
			pick(diagnose, 3);
			// The engine reads them every half second of the device's clock.
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return texts(diagnose.getWindow().getDecorView(), android.R.id.text2)
						.equals(Arrays.asList("900 rpm   (800.0 - 900.0)", "90 C   (88.0 - 90.0)"));
			}, 20);
			assertEquals(diagnose.getString(R.string.diagnose_live_data), title(diagnose));
			// Ticked in the drawer's choice, only the coolant shows from the next values on.
			ListView choice = (ListView) diagnose.findViewById(R.id.list_drawer);
			assertEquals(2, choice.getAdapter().getCount());
			choice.performItemClick(choice.getChildAt(1), 1, 1);
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				List<String> shown = texts(diagnose.getWindow().getDecorView(), android.R.id.text2);
				return shown.size() == 1 && shown.get(0).startsWith("90 C");
			}, 20);
			DiagnoseGraphFragment graph = (DiagnoseGraphFragment) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			GridView cellsOfPage = first(graph.getView(), GridView.class);
			cellsOfPage.performItemClick(cellsOfPage.getChildAt(0), 0, 0);
			assertEquals(View.VISIBLE, graph.getView().findViewById(R.id.graph_view).getVisibility());
			// The coolant's values from every frame, the ones before the choice too.
			Field unit = PlaybackGraph.class.getDeclaredField("unitLabel");
			unit.setAccessible(true);
			assertEquals("C", unit.get(graph.getView().findViewById(R.id.graph_view)));
			back(diagnose);
			back(diagnose);
			waitFor(() -> Arrays.asList("Read fault codes", "Enter mileage", "Immobiliser", "Live data").equals(cells(diagnose)));
			// Left, the live values are read no more: none follows the next page.
			pick(diagnose, 1);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != input && ShadowAlertDialog.getLatestAlertDialog().isShowing());
			Thread.sleep(1200);
			String afterInput = sessionLog().substring(sessionLog().lastIndexOf("0x0580"));
			assertFalse(afterInput, afterInput.contains("0x0422"));
			first(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class).setText("12346");
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> Arrays.asList("Read fault codes", "Enter mileage", "Immobiliser", "Live data").equals(cells(diagnose)));

			back(diagnose);
			waitFor(() -> Arrays.asList("Engine", "ABS").equals(cells(diagnose)));
			back(diagnose);
			waitFor(() -> diagnose.findViewById(R.id.gridview_menu) == null && diagnose.findViewById(R.id.listview) != null);
			// The engine kept the session's log where the feedback page looks for vehicles.
			assertEquals("BENZ", VehicleDataUtils.getVehicles(app).get(0).getVehicleSoftname());
			String session = sessionLog();
			// The kept list: a long press takes a line out, the button shows the ones left.
			FaultCodeList list = Robolectric.buildActivity(FaultCodeList.class, kept).setup().get();
			ListView keptCodes = first(list.findViewById(R.id.layout_fragment_contanier), ListView.class);
			keptCodes.getOnItemLongClickListener().onItemLongClick(keptCodes, keptCodes.getChildAt(0), 0, 0);
			shadowOf(Looper.getMainLooper()).idle();
			first(list.findViewById(R.id.layout_fragment_contanier), Button.class).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment shownList = list.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			assertEquals("P0300  Misfire", ((TextView) ((ListView) shownList.getView()).getChildAt(0)).getText().toString());
			assertEquals(1, ((ListView) shownList.getView()).getCount());
			assertTrue(session.contains("P0300") && session.contains("entered 12345") && session.contains("answered 00000100"));
		} finally {
			vci.close();
		}
	}

	/** The lines of the fault code page, or null while it does not show. */
	private static List<String> faultCodes(DiagnoseActivity diagnose) {
		Fragment page = diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
		if (!(page instanceof FaultCodeFragment) || page.getView() == null) {
			return null;
		}
		ListView list = (ListView) page.getView();
		List<String> lines = new ArrayList<>();
		// The codes' lines, without the report button under them.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (!(list.getChildAt(i) instanceof Button)) {
				lines.add(((TextView) list.getChildAt(i)).getText().toString());
			}
		}
		return lines;
	}
}
