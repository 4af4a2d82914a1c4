/*
 * Walks the setup wizard through its branches, building a fresh RtuSetupActivity for each path
 * with start(). start() also keeps the activity in wizard, so the intents it starts can be read
 * from its shadow. tap() finds each button by its shown text and then runs the main looper, so
 * dialogs and started activities are in place before the assertions. Wifi and cable both lead to
 * wifi settings and then the customer question, and skip leads to registration or login. A first
 * run adds a trial that opens MainActivity and keeps its first start time, and five taps on the
 * icon start nothing.
 */
package com.renvenix.x431pro.module.rtu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.RegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The setup wizard walked through its buttons: each step shown, each page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RtuSetupActivityTest extends BackendTestBase {

	/**
	 * Holds the wizard from the latest start(); each call replaces it, so started intents are
	 * always read from the newest one.
	 */
	private Activity wizard;

	private View start() {
		wizard = Robolectric.buildActivity(RtuSetupActivity.class).setup().get();
		return wizard.getWindow().getDecorView();
	}

	/**
	 * text is a string resource id, and the button is matched by that shown text, so a changed
	 * label breaks the lookup.
	 */
	private void tap(View page, int text) {
		button(page, app.getString(text)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String message(View page) {
		// Reads the first dialog_message text found in the page.
		return texts(page, R.id.dialog_message).get(0);
	}

	@Test
	public void wifiAndCableOpenTheWifiSettingsAndGoOnToTheCustomerStep() {
		View page = start();
		assertEquals(app.getString(R.string.user_guide_register), texts(page, R.id.tv_title).get(0));
		tap(page, R.string.wifi);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(wizard).getNextStartedActivity().getAction());
		assertEquals(app.getString(R.string.customer_exist_ask), message(page));

		// A new wizard is started for the cable branch, so it begins again at the first step.
		page = start();
		tap(page, R.string.cable);
		assertEquals(app.getString(R.string.internet_setup), texts(page, R.id.tv_title).get(0));
		tap(page, R.string.internet_setup);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(wizard).getNextStartedActivity().getAction());
		assertEquals(app.getString(R.string.customer_exist_ask), message(page));
	}

	@Test
	public void skipLeadsToTheCustomerStepWhoseButtonsOpenRegistrationAndLogin() {
		View page = start();
		tap(page, R.string.skip);
		// isFirstRun is not set in this test, and no trial button is found on the customer step.
		assertNull(button(page, app.getString(R.string.start_trial)));
		tap(page, R.string.new_customer);
		assertEquals(RegistActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
		tap(page, R.string.existing_customer);
		assertEquals(LoginActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFirstRunTrialStartsOnceAndOpensTheGridHome() {
		SettingsStore store = SettingsStore.getInstance(app);
		// isFirstRun is set before the wizard is built, so the customer step can offer the trial.
		store.putBoolean("isFirstRun", true);
		View page = start();
		tap(page, R.string.skip);
		tap(page, R.string.start_trial);
		assertEquals(MainActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
		assertTrue(wizard.isFinishing());
		assertTrue(store.getBoolean("tryFlag", false));
		// Any positive start time shows that a clock value was stored when the trial began.
		assertTrue(store.getLong("tryFlagStartTime", 0L) > 0L);

		// Starting it again does not move its first day.
		store.putLong("tryFlagStartTime", 1000L);
		// A second wizard is built while the store still holds tryFlag and the planted start time
		// of 1000.
		page = start();
		tap(page, R.string.skip);
		tap(page, R.string.start_trial);
		assertEquals(1000L, store.getLong("tryFlagStartTime", 0L));
	}

	@Test
	public void fiveTapsOnTheIconChangeNothing() {
		View page = start();
		for (int i = 0; i < 5; i++) {
			page.findViewById(R.id.linear_contentIconIndicator).performClick();
		}
		// No started intent, the same title and a wizard still open together show that the taps
		// had no effect.
		assertNull(shadowOf(wizard).getNextStartedActivity());
		assertEquals(app.getString(R.string.user_guide_register), texts(page, R.id.tv_title).get(0));
		assertFalse(wizard.isFinishing());
	}
}
