/*
 * Checks the settings page of the third tab: a printer checkbox and name that are stored at once,
 * the order of the row labels, and what each row opens. The feedback row starts an activity, while
 * the versions and disclaimer rows show fragments that are popped to return to the list. The
 * language row ends with a restart: a temporary SecurityManager turns the process exit into an
 * exception the test catches. The restart intent is then used to build a new splash screen, whose
 * locale is checked.
 */
package com.renvenix.easydiag.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.mibevik.easydiag.expeditionphone.WelcomeActivity;
import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.setting.DisclaimerFragment;
import com.renvenix.x431pro.activity.setting.QueFeedBackActivity;
import com.renvenix.x431pro.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The mine tab's settings page: the printer setting report printing reads is kept, the installed
 * package's versions open on their page, the disclaimer and question feedback open, and the
 * language picked shows when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MainScreenTestBase {

	@Test
	public void opensTheSettingsPages() throws Exception {
		Activity main = logInToMain("joe@mail.test", "secret12");
		// The main screen must have filled three shown name texts before the tab is changed.
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == 3);
		openTab(main, 2);
		main.findViewById(R.id.btn_mine_setting).performClick();
		FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
		first(page.getWindow().getDecorView(), CheckBox.class).performClick();
		first(page.getWindow().getDecorView(), EditText.class).setText("Office");
		// The values are read straight after the click and setText, with no idle, so the page must
		// store them synchronously.
		assertTrue(SettingsStore.getInstance(app).getBoolean(AppConfig.KEY_PRINTER_ENABLED, false));
		assertEquals("Office", SettingsStore.getInstance(app).getString(AppConfig.KEY_PRINTER_NAME, ""));

		ListView rows = first(page.getWindow().getDecorView(), ListView.class);
		// Rows 0 to 3 are language, disclaimer, question feedback and versions; the versions label
		// is formatted with a vehicle name.
		assertEquals(Arrays.asList(page.getString(R.string.setting_language_set_txt), page.getString(R.string.statement_title_txt),
				page.getString(R.string.setting_question_feedback), page.getString(R.string.setting_soft_versions, "Benz")),
				texts(rows, android.R.id.text1));
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		// Feedback opens its own activity, so only the started intent's class is checked.
		assertEquals(QueFeedBackActivity.class.getName(), nextScreen(page).getComponent().getClassName());

		rows.performItemClick(rows.getChildAt(3), 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		ListView versions = (ListView) page.findViewById(R.id.lv_carver);
		// The adapter arrives asynchronously, and the installed package gives exactly one versions
		// row.
		waitFor(() -> versions.getAdapter() != null && versions.getAdapter().getCount() == 1);
		page.getSupportFragmentManager().popBackStackImmediate();
		// Back on the list, its own title shows again.
		assertEquals(page.getString(R.string.home_setting_text), ((ContainerOldActivity) page).titleBar.getTitleView().getText().toString());

		// The settings list is found afresh after each pop because its fragment view can be
		// rebuilt.
		ListView again = first(page.getWindow().getDecorView(), ListView.class);
		again.performItemClick(again.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DisclaimerFragment));
		page.getSupportFragmentManager().popBackStackImmediate();

		// German picked: the page restarts the app, which starts in German.
		ListView last = first(page.getWindow().getDecorView(), ListView.class);
		last.performItemClick(last.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView languages = (ListView) page.findViewById(R.id.languages_list);
		// Keeping the current manager lets the finally block restore it for later tests.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				// Throwing from checkExit makes System.exit return into the test as a
				// SecurityException instead of ending the JVM.
				throw new SecurityException("exit");
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			// Position 4 is German in the languages list.
			languages.performItemClick(languages.getChildAt(4), 4, 4);
		} catch (SecurityException exited) {
			// The process would end here.
		} finally {
			System.setSecurityManager(before);
		}
		// The restart intent is already recorded when the exit is stopped, so nextScreen can still
		// read it.
		Intent restart = nextScreen(page);
		// create alone is enough for the new activity's resources to take on the stored language.
		Activity started = Robolectric.buildActivity(WelcomeActivity.class, restart).create().get();
		assertEquals("de", started.getResources().getConfiguration().getLocales().get(0).getLanguage());
	}
}
