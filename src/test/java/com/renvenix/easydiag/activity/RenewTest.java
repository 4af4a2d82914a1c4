/*
 * Gives a package a renewal price below its normal price and opens its detail from the shop tab.
 * It checks that the detail switches to renew mode with the renewal price, and that its buy button
 * places an order the server records with buy type 1 before handing over to the pay screen.
 */
package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * An expired package opens its detail from the shop in renew mode: the renewal price, and an
 * order that renews (buy type 1) rather than buys.
 */
@RunWith(RobolectricTestRunner.class)
public class RenewTest extends MainScreenTestBase {

	@Test
	public void anExpiredPackageIsRenewed() throws Exception {
		server.shop.setPrice("TOYOTA", 49.0, 840);
		// The renewal price 19.0 differs from the normal 49.0, so the later price check shows
		// which of the two the detail chose.
		server.shop.setRenewalPrice("TOYOTA", 19.0, 840);
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 3);
		openTab(main, 1);
		// The shop tab lists four vehicles where the home tab shows three, so waiting for four
		// tells that the shop list has loaded.
		waitFor(() -> texts(root, R.id.name).size() == 4);
		rowView(root, "Toyota", R.id.download).performClick();
		Activity detail = Robolectric.buildActivity(DiagSoftDetailActivity.class, nextScreen(main)).setup().get();
		TextView buy = detail.findViewById(R.id.buy);
		waitFor(() -> buy.getText().toString().equals(detail.getString(R.string.renew)));
		// The detail shows the price with a dollar sign: $19.0 here, not $49.0.
		waitFor(() -> ((TextView) detail.findViewById(R.id.price)).getText().toString().equals("$19.0"));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		// Advances the main looper's clock by two seconds so timed work queued by the detail runs
		// before the tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		buy.performClick();
		Intent pay = nextScreen(detail);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The order is looked up on the server by the order number the pay intent carries, and its
		// buyType is compared as text.
		assertEquals("1", String.valueOf(server.shop.order(pay.getStringExtra("orderSn")).get("buyType")));
	}
}
