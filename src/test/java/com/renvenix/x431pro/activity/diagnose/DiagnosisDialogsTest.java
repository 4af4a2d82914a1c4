/*
 * Runs one diagnosis session against a VciServer whose engine gets a six-item menu described as
 * JSON, and answers each kind of dialog the engine shows: a button choice, ticked items, a pick on
 * a list page, a typed code, a value request cancelled and a message cancelled. After each answer
 * the test waits for the same top menu to return before the next pick, so every step starts from
 * the menu. At the end the session log must hold one line for each answer.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.SimpleMenuFragment;
import com.renvenix.x431pro.widget.dialog.InputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.VciServer;

/**
 * The engine's dialogs, each answered, as the engine's log shows: a button pressed, texts
 * ticked, a list item picked on the list page, a code typed, a value asked for and cancelled, a
 * message cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisDialogsTest extends SessionTestBase {
	/**
	 * The top menu's labels in the order of the description's items; pick(diagnose, i) takes the
	 * i-th, so 0 is "Key" and 5 is "Reset".
	 */
	private static final String[] MENU = {"Key", "Options", "Variant", "Code", "Odometer", "Reset"};

	@Test
	public void answersTheEnginesDialogs() throws Exception {
		// Started before the session and closed in the finally block, so a failed assertion still
		// shuts the connector server down.
		VciServer vci = new VciServer(SN).start();
		try {
			DiagnoseActivity diagnose = startSession("{\"title\": \"Benz\", \"items\": ["
					+ "{\"name\": \"Key\", \"kind\": \"buttons\", \"choices\": [\"Learn\", \"Erase\"]},"
					+ " {\"name\": \"Options\", \"kind\": \"tick\", \"choices\": [\"ABS\", \"ESP\", \"TPMS\"]},"
					+ " {\"name\": \"Variant\", \"kind\": \"pick\", \"choices\": [\"Saloon\", \"Estate\"]},"
					+ " {\"name\": \"Code\", \"kind\": \"code\", \"text\": \"Security code\"},"
					+ " {\"name\": \"Odometer\", \"kind\": \"ask\", \"text\": \"Km\"},"
					+ " {\"name\": \"Reset\", \"kind\": \"message\", \"context\": [\"Service reset\"], \"btnType\": 2}]}", vci);
			waitForMenu(diagnose, MENU);

			pick(diagnose, 0);
			waitFor(() -> button(latest(), "Erase") != null);
			button(latest(), "Erase").performClick();
			waitForMenu(diagnose, MENU);

			pick(diagnose, 1);
			waitFor(() -> latest() != null && first(latest(), ListView.class) != null);
			ListView ticks = first(latest(), ListView.class);
			// Rows 0 and 2 of the three choices are ABS and TPMS, which the log must show as
			// "ticked ABS, TPMS".
			ticks.performItemClick(ticks.getChildAt(0), 0, 0);
			ticks.performItemClick(ticks.getChildAt(2), 2, 2);
			button(latest(), diagnose.getString(android.R.string.ok)).performClick();
			waitForMenu(diagnose, MENU);

			pick(diagnose, 2);
			waitFor(() -> diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof SimpleMenuFragment);
			ListView variants = first(diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getView(), ListView.class);
			// Idled so the list's rows are laid out before getChildAt(1) is read; row 1 is
			// "Estate", logged as "picked Estate".
			shadowOf(Looper.getMainLooper()).idle();
			variants.performItemClick(variants.getChildAt(1), 1, 1);
			waitForMenu(diagnose, MENU);

			pick(diagnose, 3);
			// The code item opens an InputDialog, whose field is filled directly before its
			// confirm button is pressed.
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputDialog && ShadowDialog.getLatestDialog().isShowing());
			((InputDialog) ShadowDialog.getLatestDialog()).inputEdit.setText("1234");
			button(latest(), diagnose.getString(R.string.btn_confirm)).performClick();
			waitForMenu(diagnose, MENU);

			pick(diagnose, 4);
			waitFor(() -> button(latest(), diagnose.getString(android.R.string.cancel)) != null);
			button(latest(), diagnose.getString(android.R.string.cancel)).performClick();
			waitForMenu(diagnose, MENU);

			pick(diagnose, 5);
			waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains("Service reset") && ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().cancel();
			// The menu shows under the message, so the log tells when the engine has the answer.
			waitFor(() -> sessionLog().indexOf("cancelled\n") != sessionLog().lastIndexOf("cancelled\n"));

			// The Odometer request and the Reset message each log "cancelled"; a first index
			// unlike the last proves both lines are there.
			String session = sessionLog();
			assertTrue(session, session.contains("pressed Erase\n") && session.contains("ticked ABS, TPMS\n")
					&& session.contains("picked Estate\n") && session.contains("entered 1234\n")
					&& session.indexOf("cancelled\n") != session.lastIndexOf("cancelled\n"));
		} finally {
			vci.close();
		}
	}

	/** The view tree of the dialog shown last, while it shows. */
	private static android.view.View latest() {
		// Gives null while no dialog shows, so the waitFor conditions that use it keep polling
		// until the engine's dialog is up.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
	}
}
