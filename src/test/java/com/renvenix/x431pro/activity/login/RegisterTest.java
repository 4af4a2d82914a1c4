/*
 * openRegister clicks the splash's register button and builds RegistActivity from the intent it
 * starts, and requestCode types an e-mail, asks for a code and waits until the server has issued
 * one. The first test registers with that code and checks the server's account, the RegisterCache
 * entry and the success broadcast. The second is refused with an empty form, then with a wrong
 * code while the page stays open, then succeeds with the right code. A second registration of the
 * same address is then refused when its code is requested.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mibevik.easydiag.expeditionphone.WelcomeActivity;
import com.renvenix.easydiag.fragment.RegisterFragment;
import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registering from the splash screen's register button, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends BackendTestBase {

	private Activity openRegister() {
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		splash.findViewById(R.id.btn_register).performClick();
		Intent intent = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
	}

	private void requestCode(View page, String email) throws Exception {
		type(page, R.id.edit_email, email);
		click(page, R.id.get_ver_code);
		// Returns only once a code for this address exists, so callers can read it with lastCode.
		waitFor(() -> server.lastCode(email) != null);
	}

	@Test
	public void registersAnAccountWithTheMailedCode() throws Exception {
		Activity register = openRegister();
		View page = register.getWindow().getDecorView();
		// The register form is the first fragment of the support fragment manager; its title bar
		// is read straight from the field.
		RegisterFragment form = (RegisterFragment) ((FragmentActivity) register).getSupportFragmentManager().getFragments().get(0);
		assertEquals(app.getString(R.string.register), form.titleBar.getTitleView().getText().toString());
		requestCode(page, "ann@mail.test");
		// After a code is requested, the get-code button goes off, and the test waits for that.
		waitFor(() -> !page.findViewById(R.id.get_ver_code).isEnabled());
		type(page, R.id.verify_code, server.lastCode("ann@mail.test"));
		type(page, R.id.password, "secret12");
		type(page, R.id.password_agin, "secret12");
		click(page, R.id.btn_login);
		waitFor(register::isFinishing);

		assertEquals("secret12", server.account("ann@mail.test").get("password"));
		// RegisterCache keys the cached password by the e-mail just registered.
		assertEquals("secret12", new RegisterCache().load().get("ann@mail.test"));
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.zenmeno.regist_success".equals(i.getAction())));
	}

	@Test
	public void refusesAnEmptyEmailAWrongCodeAndATakenAccount() throws Exception {
		Activity register = openRegister();
		View page = register.getWindow().getDecorView();
		// Clicked with nothing typed; the prompt toast is checked at once, with no wait.
		click(page, R.id.btn_login);
		assertEquals(register.getString(R.string.mine_et_email_prompt), lastToast());

		requestCode(page, "bob@mail.test");
		String code = server.lastCode("bob@mail.test");
		// Types a code that surely differs from the issued one, as in the reset tests.
		type(page, R.id.verify_code, code.equals("1111") ? "2222" : "1111");
		type(page, R.id.password, "secret12");
		type(page, R.id.password_agin, "secret12");
		click(page, R.id.btn_login);
		waitFor(() -> register.getString(R.string.register_fail_prompt_300011).equals(lastToast()));
		// A wrong code creates no account, and the page stays open to try again.
		assertNull(server.account("bob@mail.test"));
		assertFalse(register.isFinishing());

		// Only the code is retyped; the passwords typed before still stand.
		type(page, R.id.verify_code, code);
		click(page, R.id.btn_login);
		waitFor(register::isFinishing);
		assertNotNull(server.account("bob@mail.test"));

		Activity again = openRegister();
		type(again.getWindow().getDecorView(), R.id.edit_email, "bob@mail.test");
		click(again.getWindow().getDecorView(), R.id.get_ver_code);
		// Registering a taken address is refused as soon as its code is asked for, with this
		// toast.
		waitFor(() -> again.getString(R.string.register_fail_prompt_30006).equals(lastToast()));
	}
}
