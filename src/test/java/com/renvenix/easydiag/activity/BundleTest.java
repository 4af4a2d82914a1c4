/*
 * Follows a purchase through a package bundle. A price for FORD and a bundle of FORD and BENZ are
 * set on the server, and the buy button on the Ford detail leads to the bundle list. Opening the
 * bundle, ticking both of its packages and tapping buy must create an order and hand its number to
 * the payment screen.
 */
package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * When the back-end sells this device bundles, buying from a detail leads to the bundles; picking
 * as many packages as the bundle holds orders it and opens the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleTest extends MainScreenTestBase {

	@Test
	public void buyingLeadsToABundleWhosePicksAreOrdered() throws Exception {
		server.shop.setPrice("FORD", 29.9, 840);
		// Bundle 7 holds two picks from FORD and BENZ, so the pick screen below should list
		// exactly two packages.
		server.shop.addBundle(7, "Two makes", "Any two of Ford and Benz", 2, 39.9, 840, "FORD", "BENZ");
		Activity main = logInToMain("joe@mail.test", "secret12");
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == 3);
		Activity detail = Robolectric.buildActivity(DiagSoftDetailActivity.class,
				new Intent(main, DiagSoftDetailActivity.class).putExtra("data", "FORD").putExtra("name", "Ford")).setup().get();
		waitFor(() -> "Ford".equals(((TextView) detail.findViewById(R.id.soft_name)).getText().toString()));
		// Waits until the detail's most recent dialog has closed, so the buy tap below is not
		// taken while that dialog is still up.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Moves the main looper's clock two seconds ahead before the first tap on this screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		detail.findViewById(R.id.buy).performClick();
		Intent packs = nextScreen(detail);
		assertEquals(SoftPackActivity.class.getName(), packs.getComponent().getClassName());

		Activity bundles = Robolectric.buildActivity(SoftPackActivity.class, packs).setup().get();
		waitFor(() -> texts(bundles.getWindow().getDecorView(), R.id.softpackname).contains("Two makes"));
		ListView list = bundles.findViewById(R.id.listView1);
		// The only bundle offered is the first row of the list.
		list.getChildAt(0).performClick();
		Activity picks = Robolectric.buildActivity(SeleteSofActivity.class, nextScreen(bundles)).setup().get();
		ListView softs = picks.findViewById(R.id.listView1);
		waitFor(() -> softs.getChildCount() == 2);
		for (int i = 0; i < 2; i++) {
			softs.getChildAt(i).findViewById(R.id.seleteBox).performClick();
		}
		// The same two-second advance comes before the buy tap on the pick screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		picks.findViewById(R.id.fast_buy).performClick();
		Intent pay = nextScreen(picks);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The order number handed to payment must match the order the server recorded last, and
		// that order must carry bundle 7.
		assertEquals(server.shop.lastOrderSn(), pay.getStringExtra("orderSn"));
		assertEquals("7", String.valueOf(server.shop.order(server.shop.lastOrderSn()).get("bundleId")));
	}
}
