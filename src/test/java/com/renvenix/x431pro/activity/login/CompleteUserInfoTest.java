/*
 * An account with no e-mail address is logged in to the main screen, and the third child of the
 * bottom bar is clicked to open the mine tab. Each test then fills in the dialog that appears,
 * requests a code, types the code the server last issued and waits for the complete button before
 * pressing it. Each ends once the dialog closes, by reading the server's account record. The
 * second test also cuts the network while a code is typed, then puts back the saved network info.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.renvenix.easydiag.view.BottomBar;
import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An account without an e-mail address is asked on the mine tab to complete it, and binds the
 * address it proves with a mailed code.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteUserInfoTest extends BackendTestBase {

	@Test
	public void theMineTabAsksForTheMissingEmailAndBindsIt() throws Exception {
		// Registered with a mobile number and no e-mail, so this account only lacks the address.
		server.addAccount("ivy", "secret12", "13912345678");
		Activity home = logInToMain("ivy", "secret12");

		((BottomBar) home.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
		// Polled rather than asserted at once, so the test goes on only after the latest shown
		// dialog is of this type.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CompleteUserInfoDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View form = dialog.getWindow().getDecorView();
		// With a mobile number already on the account, the mobile field is hidden and only the
		// e-mail is typed.
		assertEquals(View.GONE, form.findViewById(R.id.edit_mobile).getVisibility());
		type(form, R.id.edit_email, "ivy@mail.test");
		click(form, R.id.btn_getidentifycode);
		// lastCode stays null until a code has been issued for that address, so this ties the next
		// step to the request having reached the server.
		waitFor(() -> server.lastCode("ivy@mail.test") != null);
		type(form, R.id.edit_identifycode, server.lastCode("ivy@mail.test"));
		// The complete button is awaited after the code is typed, so the click cannot come before
		// the code is accepted.
		waitFor(() -> form.findViewById(R.id.btn_complete).isEnabled());
		click(form, R.id.btn_complete);
		waitFor(() -> !dialog.isShowing());

		assertEquals("ivy@mail.test", server.account("ivy").get("email"));
	}

	@Test
	public void anAccountWithoutMobileBindsTheEmailItsCodeWasMailedTo() throws Exception {
		// A null mobile number: unlike the first test, the mobile field is filled in too.
		server.addAccount("kim", "secret12", null);
		Activity home = logInToMain("kim", "secret12");

		((BottomBar) home.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CompleteUserInfoDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View form = dialog.getWindow().getDecorView();
		// The button says where the code goes.
		assertEquals(home.getString(R.string.retrieve_password_get_code_email),
				((Button) form.findViewById(R.id.btn_getidentifycode)).getText().toString());
		type(form, R.id.edit_mobile, "13912345670");
		type(form, R.id.edit_email, "kim@mail.test");
		click(form, R.id.btn_getidentifycode);
		waitFor(() -> server.lastCode("kim@mail.test") != null);
		// The code is checked while the device is offline: the check fails and does not stay open.
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network info can be restored once the offline check is done.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		// Any value serves here, as the check is made with no active network.
		type(form, R.id.edit_identifycode, "0000");
		// Runs the queued main-looper tasks so the failed check has shown its result before the
		// dialog is looked at.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(network).setActiveNetworkInfo(online);
		// With the network back, the code the server issued is typed and goes through.
		type(form, R.id.edit_identifycode, server.lastCode("kim@mail.test"));
		waitFor(() -> form.findViewById(R.id.btn_complete).isEnabled());
		click(form, R.id.btn_complete);
		waitFor(() -> !dialog.isShowing());

		assertEquals("kim@mail.test", server.account("kim").get("email"));
	}
}
