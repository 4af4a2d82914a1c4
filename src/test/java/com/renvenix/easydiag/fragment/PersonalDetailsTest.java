/*
 * Checks the personal details page end to end against the test back-end: it seeds a small area
 * tree, logs in and opens the edit page from the third tab. It then binds a new e-mail address
 * through the dialog's verification-code flow, and picks a country, a province and a city on the
 * area page. Server answers arrive asynchronously, so each step runs the main looper through
 * waitFor until the screen or the server reaches the expected state.
 */
package com.renvenix.easydiag.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.login.CompleteUserInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The personal details page: a new e-mail address, proved with the mailed code, is bound; a
 * country with provinces, one of its provinces and a city picked in turn are saved on the
 * back-end, and the area page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsTest extends MainScreenTestBase {

	@Test
	public void changesTheEmailAndPicksAnArea() throws Exception {
		server.addArea("country", "143", "China", null);
		// A second country gives the country list more than one row, so pick has to find a row by
		// its text rather than by position.
		server.addArea("country", "49", "Germany", null);
		// The last argument is the parent's id: both provinces hang under country 143, and the
		// city under province 31.
		server.addArea("province", "31", "Shanghai", "143");
		server.addArea("province", "11", "Beijing", "143");
		server.addArea("city", "3101", "Pudong", "31");
		server.setMobile("joe@mail.test", "13912345678");
		Activity main = logInToMain("joe@mail.test", "secret12");
		openTab(main, 2);
		main.findViewById(R.id.iv_edit_info).performClick();
		// nextScreen waits for the intent the edit click started, and the container activity is
		// built from it.
		Activity details = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
		ListView rows = first(details.getWindow().getDecorView(), ListView.class);
		// Row 0 opens the e-mail dialog and row 1 the area page.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// Both checks are needed because an earlier dialog could still be the latest one, or the
		// new one may not be showing yet.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CompleteUserInfoDialog && ShadowDialog.getLatestDialog().isShowing());
		View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) form.findViewById(R.id.edit_email)).setText("joe.new@mail.test");
		form.findViewById(R.id.btn_getidentifycode).performClick();
		// The server only has a code once the send request has reached it, so lastCode stays null
		// until then.
		waitFor(() -> server.lastCode("joe.new@mail.test") != null);
		((EditText) form.findViewById(R.id.edit_identifycode)).setText(server.lastCode("joe.new@mail.test"));
		waitFor(() -> form.findViewById(R.id.btn_complete).isEnabled());
		form.findViewById(R.id.btn_complete).performClick();
		// The account stays keyed by the old address; only its e-mail field changes.
		waitFor(() -> "joe.new@mail.test".equals(server.account("joe@mail.test").get("email")));

		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Activity area = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(details)).setup().get();
		pick(area, "China");
		pick(area, "Shanghai");
		pick(area, "Pudong");
		// The page finishing after the city pick shows the choice ended there.
		waitFor(area::isFinishing);
		// The saved ids follow the picks in order: country 143, province 31, city 3101.
		assertArrayEquals(new String[] {"143", "31", "3101"}, server.area("joe@mail.test"));
	}

	/** Clicks the row of the area list that shows the name, once it shows. */
	private static void pick(Activity area, String name) throws Exception {
		waitFor(() -> {
			// Idling inside the condition lets the adapter's update reach the list before the
			// texts are read.
			shadowOf(Looper.getMainLooper()).idle();
			return texts(area.findViewById(R.id.lv_area), R.id.tv_area_name).contains(name);
		});
		ListView list = (ListView) area.findViewById(R.id.lv_area);
		// The index among the shown name texts is used as both child index and item position,
		// which holds while the list's first shown row is its first item.
		int position = texts(list, R.id.tv_area_name).indexOf(name);
		list.performItemClick(list.getChildAt(position), position, position);
	}
}
