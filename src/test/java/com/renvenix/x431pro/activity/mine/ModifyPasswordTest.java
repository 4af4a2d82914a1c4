/*
 * Submits the password change form twice from the page opened on tab index 2. The first submission
 * uses a wrong current password; it must bring the failure toast and leave secret12 stored on the
 * back-end. The second uses the right one; it must bring the success toast and store newpass34.
 * The account is read from server after each toast, so each step checks both what the user sees
 * and what the back-end kept.
 */
package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The mine tab's password row opens the page that changes the signed-in user's password: a
 * wrong current password is refused, the right one changes it on the back-end.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest extends MainScreenTestBase {

	@Test
	public void changesThePasswordOnlyWithTheCurrentOne() throws Exception {
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		openTab(main, 2);
		waitFor(() -> root.findViewById(R.id.btn_mine_modify_password).isShown());
		root.findViewById(R.id.btn_mine_modify_password).performClick();
		Activity page = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
		View form = page.getWindow().getDecorView();

		type(form, R.id.edit_old_password, "wrong1");
		type(form, R.id.edit_new_password, "newpass34");
		// The main looper is run two simulated seconds forward, so anything the form posts after
		// typing has run before the submit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(form, R.id.btn_submit);
		waitFor(() -> page.getString(R.string.mine_modify_password_fail).equals(lastToast()));
		// Reading the stored password after a refusal shows that the wrong attempt changed
		// nothing.
		assertEquals("secret12", server.account("joe@mail.test").get("password"));

		// Only the current password is retyped; the new password typed earlier stays in its field
		// for the second submit.
		type(form, R.id.edit_old_password, "secret12");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(form, R.id.btn_submit);
		waitFor(() -> page.getString(R.string.mine_modify_password_success).equals(lastToast()));
		assertEquals("newpass34", server.account("joe@mail.test").get("password"));
	}
}
