/*
 * Each test reaches FindPasswordActivity through open, which walks splash, then login, then the
 * title bar's right view, and checks that the intent carries the typed user name. Typing the bound
 * serial makes the page show that account's e-mail, after which a code is requested and typed. The
 * first test finishes the reset and checks the server's password, the stored login_state and a
 * RESET_PASSWORD broadcast. The second types a code that surely differs and checks that the finish
 * button stays off.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mibevik.easydiag.expeditionphone.WelcomeActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Resetting a password on FindPasswordActivity, opened from the login screen, by the connector's
 * serial number.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest extends BackendTestBase {


	/** Splash, then the login screen, whose title bar leads here with the typed user name. */
	private Activity open(String username) throws InterruptedException {
		// setup takes the activity through create, start and resume, so its views exist before the
		// click.
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		splash.findViewById(R.id.btn_login).performClick();
		// Built from the intent the splash started, so the login screen gets whatever extras the
		// splash put on it.
		Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		type(login.getWindow().getDecorView(), R.id.edit_username, username);
		((LoginFragment) ((LoginActivity) login).getSupportFragmentManager().getFragments().get(0)).titleBar.getRightView().performClick();
		// nextScreen gives the intent the login screen started when its title bar's right view was
		// clicked.
		Intent intent = nextScreen(login);
		assertEquals(FindPasswordActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(username, intent.getStringExtra("username"));
		return Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
	}

	@Test
	public void resetsThePasswordFoundBySerialNumber() throws Exception {
		registerAccount("cat@mail.test", "oldpass1");
		server.bindSerial("cat@mail.test", "986990000003");
		// Set to "1" first, so the "0" checked at the end shows that the reset signed the user
		// out.
		SettingsStore.getInstance(app).put("login_state", "1");
		Activity activity = open("cat@mail.test");
		View page = activity.getWindow().getDecorView();

		type(page, R.id.edit_sn, "986990000003");
		TextView account = page.findViewById(R.id.edit_phoneoremail);
		// The account field is filled after the serial is typed, not at once, hence the wait.
		waitFor(() -> "cat@mail.test".equals(account.getText().toString()));
		click(page, R.id.btn_getvcode);
		waitFor(() -> server.lastCode("cat@mail.test") != null);
		type(page, R.id.edit_retrieve_code, server.lastCode("cat@mail.test"));
		// The finish button turns on only after the code, so the passwords are typed once it is
		// enabled.
		waitFor(() -> page.findViewById(R.id.btn_findpass).isEnabled());
		type(page, R.id.editText_password, "newpass2");
		type(page, R.id.editText_comfirm_password, "newpass2");
		click(page, R.id.btn_findpass);
		// A finishing activity marks the reset as done; only then is the server record read.
		waitFor(activity::isFinishing);

		assertEquals("newpass2", server.account("cat@mail.test").get("password"));
		assertEquals("0", SettingsStore.getInstance(app).get("login_state"));
		// getBroadcastIntents lists every broadcast the app sent during the test, and anyMatch
		// needs one with this action.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "RESET_PASSWORD".equals(i.getAction())));
	}

	@Test
	public void aWrongCodeKeepsTheFinishButtonOff() throws Exception {
		registerAccount("dan@mail.test", "oldpass1");
		server.bindSerial("dan@mail.test", "986990000004");
		Activity activity = open("dan@mail.test");
		View page = activity.getWindow().getDecorView();
		type(page, R.id.edit_sn, "986990000004");
		TextView account = page.findViewById(R.id.edit_phoneoremail);
		waitFor(() -> "dan@mail.test".equals(account.getText().toString()));
		click(page, R.id.btn_getvcode);
		waitFor(() -> server.lastCode("dan@mail.test") != null);
		// Picks a code that surely differs from the real one: if the server issued "1111", "2222"
		// is typed, else "1111".
		String wrong = server.lastCode("dan@mail.test").equals("1111") ? "2222" : "1111";
		type(page, R.id.edit_retrieve_code, wrong);
		// The refusal shows as this toast, awaited before the button's state is read.
		waitFor(() -> activity.getString(R.string.reset_password_fail_prompt_110101).equals(lastToast()));
		assertFalse(page.findViewById(R.id.btn_findpass).isEnabled());
	}
}
