/*
 * openLogin builds the splash, clicks its login button and builds LoginActivity from the intent
 * the splash started, and logIn types both fields and clicks. One test logs in, checks the stored
 * session values and that MainActivity starts, and sees the name filled in on a second visit.
 * Another sees a wrong password refused with nothing stored and MainActivity never started. The
 * last two follow the register and forgot-password links into ContainerActivity pages, then check
 * that each leads to a signed-in user.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mibevik.easydiag.expeditionphone.WelcomeActivity;
import com.renvenix.easydiag.activity.MainActivity;
import com.renvenix.easydiag.base.ContainerActivity;
import com.renvenix.easydiag.fragment.RegisterFragment;
import com.renvenix.easydiag.view.TitleBar;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Logging in from the splash screen, and the login screen's register and forgot-password links,
 * against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTestBase {


	/**
	 * A new splash and login screen are built on each call, so a second call shows what the first
	 * run stored.
	 */
	private Activity openLogin() {
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		splash.findViewById(R.id.btn_login).performClick();
		// The login screen gets the splash's started intent unchanged.
		Intent intent = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/**
	 * Only types and clicks; callers wait for the outcome themselves.
	 */
	private void logIn(View page, String name, String password) {
		type(page, R.id.edit_username, name);
		type(page, R.id.edit_password, password);
		click(page, R.id.btn_login);
	}

	@Test
	public void logsInAndOpensTheMainScreen() throws Exception {
		registerAccount("eve@mail.test", "secret12");
		Activity login = openLogin();
		// One title bar, the page's own: no platform action bar and no empty bar around the page.
		assertNull(login.getActionBar());
		// The title bar's right view holds the find-password text.
		assertEquals(app.getString(R.string.login_find_password),
				((TextView) ((TitleBar) login.findViewById(R.id.title_bar)).getRightView()).getText().toString());
		logIn(login.getWindow().getDecorView(), "eve@mail.test", "secret12");
		// Logging in ends with the login screen finishing, so that is what the test waits for.
		waitFor(login::isFinishing);

		SettingsStore store = SettingsStore.getInstance(app);
		// After a login, the store holds login_state "1", the server's user_id, a non-empty token
		// and the password as typed.
		assertEquals("1", store.get("login_state"));
		assertEquals(server.account("eve@mail.test").get("user_id"), store.get("user_id"));
		assertNotEquals("", store.get("token"));
		assertEquals("secret12", store.get("login_password"));
		// The login screen's started intent is checked to name MainActivity before that screen is
		// built from it.
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(MainActivity.class, main).setup().get() instanceof MainActivity);

		Activity again = openLogin();
		// A second login screen shows the last user name at once.
		assertEquals("eve@mail.test", ((TextView) again.findViewById(R.id.edit_username)).getText().toString());
	}

	@Test
	public void aWrongPasswordShowsTheServersRefusal() throws Exception {
		registerAccount("fay@mail.test", "secret12");
		Activity login = openLogin();
		logIn(login.getWindow().getDecorView(), "fay@mail.test", "wrong999");
		// Compared with a literal rather than a string resource, since the expected text is the
		// refusal message returned for this login.
		waitFor(() -> "Wrong user name or password".equals(lastToast()));
		// Read with the default "0", so an unset value also counts as not logged in.
		assertEquals("0", SettingsStore.getInstance(app).getString("login_state", "0"));
		// Drains every intent the login screen started; one with no component maps to null, so the
		// check does not throw and still never matches MainActivity.
		for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
			assertNotEquals(MainActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
		}
	}

	@Test
	public void theRegisterLinkRegistersAndLogsInAtOnce() throws Exception {
		Activity login = openLogin();
		login.findViewById(R.id.tv_register).performClick();
		Intent page = shadowOf(login).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), page.getComponent().getClassName());
		// The fragment extra names the class that the container shows.
		assertEquals(RegisterFragment.class.getName(), page.getStringExtra("fragment"));
		Activity register = Robolectric.buildActivity(ContainerActivity.class, page).setup().get();
		View form = register.getWindow().getDecorView();
		type(form, R.id.edit_email, "gus@mail.test");
		click(form, R.id.get_ver_code);
		// The code is awaited on the server before it is typed into the form.
		waitFor(() -> server.lastCode("gus@mail.test") != null);
		type(form, R.id.verify_code, server.lastCode("gus@mail.test"));
		type(form, R.id.password, "secret12");
		type(form, R.id.password_agin, "secret12");
		click(form, R.id.btn_login);
		// The register page finishes once the account exists.
		waitFor(register::isFinishing);

		// Hands the register page's result code and data back to the login screen with the intent
		// that started the page; the login screen then finishes and login_state reads "1", so
		// registering has also logged in.
		shadowOf(login).receiveResult(page, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		waitFor(login::isFinishing);
		assertEquals("1", SettingsStore.getInstance(app).get("login_state"));
	}

	@Test
	public void theForgotLinkResetsThePassword() throws Exception {
		registerAccount("hal@mail.test", "oldpass1");
		Activity login = openLogin();
		login.findViewById(R.id.tv_forget_password).performClick();
		Intent page = shadowOf(login).getNextStartedActivity();
		// This link opens the same container and field ids as registration; the type extra of 1 is
		// the one thing asserted about it.
		assertEquals(1, page.getIntExtra("type", 0));
		Activity reset = Robolectric.buildActivity(ContainerActivity.class, page).setup().get();
		View form = reset.getWindow().getDecorView();
		type(form, R.id.edit_email, "hal@mail.test");
		click(form, R.id.get_ver_code);
		waitFor(() -> server.lastCode("hal@mail.test") != null);
		type(form, R.id.verify_code, server.lastCode("hal@mail.test"));
		type(form, R.id.password, "newpass2");
		type(form, R.id.password_agin, "newpass2");
		click(form, R.id.btn_login);
		// Success is awaited by its toast; the server's password is read after it.
		waitFor(() -> reset.getString(R.string.reset_password_succeed).equals(lastToast()));
		assertEquals("newpass2", server.account("hal@mail.test").get("password"));

		Activity again = openLogin();
		// Logging in with the new password on a new login screen shows that the old one was
		// replaced.
		logIn(again.getWindow().getDecorView(), "hal@mail.test", "newpass2");
		waitFor(again::isFinishing);
		assertEquals("1", SettingsStore.getInstance(app).get("login_state"));
	}
}
