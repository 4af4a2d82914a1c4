/*
 * Ends the signed-in session on the server by resetting the password through the same requests the
 * app would send: a verify code first, then the new password with that code. A refresh broadcast
 * then makes the home list ask the server again, and confirming the dialog that follows must open
 * the login screen.
 */
package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * When the back-end no longer knows the user's token, refreshing the home list offers to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSignedOutTest extends MainScreenTestBase {

	@Test
	public void aRefreshWithAnOutdatedTokenOffersTheLogin() throws Exception {
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 3);
		// A password reset elsewhere ends the app's session on the back-end.
		Map<String, String> p = new HashMap<>();
		// The verify code is asked for first, so that lastCode has a code to return for the reset
		// below.
		p.put("account", "joe@mail.test");
		server.answer("/user/sendVerifyCode", p);
		p.put("password", "newpass2");
		p.put("confirm_password", "newpass2");
		// The code must be the one the server just sent for this account.
		p.put("verify_code", server.lastCode("joe@mail.test"));
		server.answer("/user/resetPassword", p);

		// The refresh broadcast makes the home list reload with the now outdated token.
		main.sendBroadcast(new Intent("refresh_softshop_list"));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
		((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
		// Confirming the dialog starts the login screen.
		assertEquals(LoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());
	}
}
