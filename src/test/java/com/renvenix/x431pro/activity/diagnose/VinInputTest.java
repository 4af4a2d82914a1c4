/*
 * Drives the brand list's VIN entry from a signed-in main screen to the start of the search
 * package, reading what the engine was handed from DiagnoseConstants. The back-end lists, sells
 * and installs AUTOSEARCH first so the brand list has it. Each step waits on the dialog, fragment
 * or path it expects, because the screen reacts asynchronously. The typed VIN and the OBD button
 * use the same page and the same package, so the path is cleared between them.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.AutoDiagnoseFragment;
import com.renvenix.x431pro.widget.dialog.VinDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The brand list's VIN button asks for a VIN: an empty or short one is refused, a valid one opens
 * the automatic search's page, which starts the search package with that VIN for the engine; the
 * automatic search button starts it with none, to read the VIN from the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class VinInputTest extends MainScreenTestBase {

	@Test
	public void aTypedVinStartsTheAutomaticSearch() throws Exception {
		// Listed, bought for SN and installed, the package adds a fourth name to the main screen
		// and a fourth row to the brand list, which the waits below count on.
		server.addSoft("AUTOSEARCH", "Auto search", "V10.00", "EUROPE", "0", 524288);
		server.purchase(SN, "AUTOSEARCH", "2027-12-31");
		install("AUTOSEARCH", "Auto search", "V10.00", "EUROPE");
		Activity main = logInToMain("joe@mail.test", "secret12");
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == 4);
		main.findViewById(R.id.diagno).performClick();
		Activity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, nextScreen(main)).setup().get();
		waitFor(() -> ((ListView) diagnose.findViewById(R.id.listview)).getChildCount() == 4);

		diagnose.findViewById(R.id.img_vinscan_input).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof VinDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming with the field untouched: an empty VIN gets the length toast and the dialog
		// stays open.
		dialog.findViewById(R.id.button1).performClick();
		assertEquals(diagnose.getString(R.string.vin_length_fail), lastToast());
		assertTrue(dialog.isShowing());
		// Sixteen characters, one short of a VIN's seventeen, is refused with the same toast.
		first(dialog.getWindow().getDecorView(), EditText.class).setText("WVWZZZ1JZXW00000");
		dialog.findViewById(R.id.button1).performClick();
		assertEquals(diagnose.getString(R.string.vin_length_fail), lastToast());

		diagnose.findViewById(R.id.img_vinscan_input).performClick();
		// Waits for a new dialog, not the refused one, which may still be the latest one recorded.
		waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog again = ShadowDialog.getLatestDialog();
		// Typed in lower case; the check of VIN_CODE below shows the engine gets it upper-cased.
		first(again.getWindow().getDecorView(), EditText.class).setText("wvwzzz1jzxw000001");
		again.findViewById(R.id.button1).performClick();
		waitFor(() -> ((FragmentActivity) diagnose).getSupportFragmentManager()
				.findFragmentById(R.id.layout_fragment_contanier) instanceof AutoDiagnoseFragment);
		// The library path is built from the package id and version, "/AUTOSEARCH/V10.00/".
		waitFor(() -> "/AUTOSEARCH/V10.00/".equals(DiagnoseConstants.DIAGNOSE_LIB_PATH));
		assertEquals("WVWZZZ1JZXW000001", DiagnoseConstants.VIN_CODE);

		// Read from the vehicle instead: the search's page starts it with no VIN given.
		((FragmentActivity) diagnose).getSupportFragmentManager().popBackStackImmediate();
		// Popping the search page returns to the brand list: its head is hidden and the title is
		// brand selection again.
		assertEquals(View.GONE, diagnose.findViewById(R.id.layout_head).getVisibility());
		assertEquals(app.getString(R.string.title_brand_selection), ((DiagnoseActivity) diagnose).titleBar.getTitleView().getText().toString());
		// Cleared so the next wait passes only when the OBD button starts the package again, not
		// on the path the typed VIN left.
		DiagnoseConstants.DIAGNOSE_LIB_PATH = "";
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		diagnose.findViewById(R.id.img_vinscan_obd).performClick();
		waitFor(() -> "/AUTOSEARCH/V10.00/".equals(DiagnoseConstants.DIAGNOSE_LIB_PATH));
		// An empty VIN_CODE tells the engine to read the VIN from the vehicle.
		assertEquals("", DiagnoseConstants.VIN_CODE);
	}
}
