/*
 * Drives the app's launcher screen under Robolectric. It checks that the login buttons stay hidden
 * until the splash delay has passed and that the app name is then saved in the shared settings,
 * that login opens the login screen marked as coming from here, and that register opens
 * registration after deleting two cached files. It also checks that saved settings survive a
 * relaunch and are wiped only once the installed version code differs.
 */
package com.mibevik.easydiag.expeditionphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.RegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/** Starts the activity that the manifest names as launcher. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent comes from the manifest, so the test follows whichever activity is
		// declared there rather than naming it.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, so each call gives a
		// freshly shown screen.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void splashStartsAndShowsButtonsAfterDelay() throws Exception {
		Activity activity = launch();
		assertTrue(activity instanceof WelcomeActivity);
		View buttons = activity.findViewById(R.id.layout_login);
		// Right after setup the button row is present but not yet shown.
		assertEquals(View.INVISIBLE, buttons.getVisibility());
		// Sleeps the real thread past the delay; idle() then runs whatever the main looper has
		// queued, so the reveal can take effect before the check.
		Thread.sleep(2200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, buttons.getVisibility());
		assertEquals(activity.getString(R.string.app_name), activity.getSharedPreferences(SettingsStore.PREFS_NAME, 0).getString("app_name", null));
	}

	@Test
	public void loginButtonOpensLogin() throws Exception {
		Activity activity = launch();
		activity.findViewById(R.id.btn_login).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("isFromWelcomeActivity", false));
	}

	@Test
	public void registerButtonOpensRegisterAndRemovesCachedFiles() throws Exception {
		Activity activity = launch();
		File codePic = new File(activity.getFilesDir(), "codepic.png");
		File nation = new File(activity.getFilesDir(), "nation.dat");
		// Both files must be newly made here, so their later absence shows the register click
		// removed them.
		assertTrue(codePic.createNewFile());
		assertTrue(nation.createNewFile());
		activity.findViewById(R.id.btn_register).performClick();
		assertEquals(RegistActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(codePic.exists());
		assertFalse(nation.exists());
	}

	@Test
	public void settingsAreClearedOnlyWhenTheVersionChanges() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		launch();
		SettingsStore.getInstance(context).putBoolean("kept", true);
		// A second launch at the same version code must leave the flag written between launches.
		launch();
		assertTrue(SettingsStore.getInstance(context).getBoolean("kept", false));

		// Raising the package's version code to 2 makes the next launch see a changed version,
		// which must clear the flag.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).setLongVersionCode(2);
		launch();
		assertFalse(SettingsStore.getInstance(context).getBoolean("kept", false));
	}
}
