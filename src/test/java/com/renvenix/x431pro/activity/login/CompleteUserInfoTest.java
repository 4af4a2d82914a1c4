package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mibevik.easydiag.expeditionphone.WelcomeActivity;
import com.renvenix.easydiag.activity.MainActivity;
import com.renvenix.easydiag.view.BottomBar;
import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
		server.addAccount("ivy", "secret12", "13912345678");
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		splash.findViewById(R.id.btn_login).performClick();
		Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		View page = login.getWindow().getDecorView();
		type(page, R.id.edit_username, "ivy");
		type(page, R.id.edit_password, "secret12");
		click(page, R.id.btn_login);
		waitFor(login::isFinishing);
		Intent main = shadowOf(login).getNextStartedActivity();
		Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();

		((BottomBar) home.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CompleteUserInfoDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View form = dialog.getWindow().getDecorView();
		assertEquals(View.GONE, form.findViewById(R.id.edit_mobile).getVisibility());
		type(form, R.id.edit_email, "ivy@mail.test");
		click(form, R.id.btn_getidentifycode);
		waitFor(() -> server.lastCode("ivy@mail.test") != null);
		type(form, R.id.edit_identifycode, server.lastCode("ivy@mail.test"));
		waitFor(() -> form.findViewById(R.id.btn_complete).isEnabled());
		click(form, R.id.btn_complete);
		waitFor(() -> !dialog.isShowing());

		assertEquals("ivy@mail.test", server.account("ivy").get("email"));
		assertTrue(dialog instanceof CompleteUserInfoDialog);
		assertFalse(dialog.isShowing());
	}
}
