/*
 * Takes a package with a free pick. The server grants this device one pick for FORD. The Ford row
 * on the second tab opens its detail, which shows the free-pick count. Taking the pick must close
 * the detail, use up the pick on the server, send the list refresh broadcast, and put Ford on the
 * home tab.
 */
package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A device with free picks left takes a package from its detail for free; the home list then
 * shows it bought.
 */
@RunWith(RobolectricTestRunner.class)
public class FreePickTest extends MainScreenTestBase {

	@Test
	public void aFreePickBuysThePackage() throws Exception {
		server.shop.setPrice("FORD", 29.9, 840);
		server.shop.setFreePicks(SN, 1, "FORD");
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 3);
		// The second tab lists the three bought packages plus Ford, which is offered but not
		// bought.
		openTab(main, 1);
		waitFor(() -> texts(root, R.id.name).size() == 4);
		rowView(root, "Ford", R.id.download).performClick();
		Activity detail = Robolectric.buildActivity(DiagSoftDetailActivity.class, nextScreen(main)).setup().get();
		waitFor(() -> detail.findViewById(R.id.free_get_layout).getVisibility() == View.VISIBLE);
		// The shown pick count includes the single pick granted above.
		assertTrue(((TextView) detail.findViewById(R.id.free_get_number)).getText().toString().contains("1"));

		detail.findViewById(R.id.free_get).performClick();
		waitFor(detail::isFinishing);
		assertEquals(0, server.shop.freePicksLeft(SN));
		// Reads the application's recorded broadcasts for the refresh action.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "refresh_softshop_list".equals(i.getAction())));
		openTab(main, 0);
		// Back on the home tab, Ford now appears among the bought vehicles.
		waitFor(() -> texts(root, R.id.name).contains("Ford"));
	}
}
