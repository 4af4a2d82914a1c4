/*
 * Drives a whole purchase through the UI: the priced package is found on the shop tab, then its
 * detail, the cart, the order, and the pay screen. The pay screen sends payment out to a browser
 * and checks the order's state whenever it resumes. The first resume finds the order unpaid and
 * shows a failure toast. Once the server marks the order paid, the next resume finishes the screen
 * with RESULT_OK. A broadcast then reloads the home list so the bought package appears, ready to
 * download.
 */
package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A signed-in user opens a package's detail from the shop, adds it to the cart, orders it and
 * pays: the order stays unpaid until the back-end marks it paid, and the package then shows
 * bought.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopBuyTest extends MainScreenTestBase {

	/**
	 * Casts, so the id must name a TextView in the activity.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailCartOrderAndPay() throws Exception {
		server.shop.setPrice("FORD", 29.9, 840);
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 3);
		openTab(main, 1);
		// Waiting for four names tells that the shop tab's list has loaded.
		waitFor(() -> texts(root, R.id.name).size() == 4);
		rowView(root, "Ford", R.id.download).performClick();
		Activity detail = Robolectric.buildActivity(DiagSoftDetailActivity.class, nextScreen(main)).setup().get();
		// The buy button must read cy_buy, the plain buy label, rather than the renew label an
		// expired package shows.
		waitFor(() -> "Ford".equals(text(detail, R.id.soft_name)) && text(detail, R.id.buy).equals(detail.getString(R.string.cy_buy)));
		assertEquals("$29.9", text(detail, R.id.price));
		// The detail's last request (the free picks) closes its loading dialog.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		detail.findViewById(R.id.add_shop_car).performClick();
		// The cart is built here as a fresh activity, not from a started intent. The wait accepts
		// the vehicle under either the name or the soft_name id.
		Activity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
		waitFor(() -> texts(cart.getWindow().getDecorView(), R.id.name).contains("Ford") || texts(cart.getWindow().getDecorView(), R.id.soft_name).contains("Ford"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		detail.findViewById(R.id.buy).performClick();
		// The detail finishes once the order is placed, so the server's latest order number
		// belongs to this purchase.
		waitFor(detail::isFinishing);
		String orderSn = server.shop.lastOrderSn();
		Intent payIntent = nextScreen(detail);
		assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
		ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
		waitFor(() -> text(pay.get(), R.id.order_sn).contains(orderSn));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pay.get().findViewById(R.id.buy).performClick();
		// Tapping pay starts an ACTION_VIEW intent whose URL ends with the order number. Pausing
		// and resuming stands for returning from the browser, and with the order still unpaid the
		// screen shows the payment-failure toast.
		Intent browser = shadowOf(pay.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().endsWith("?orderSn=" + orderSn));
		pay.pause().resume();
		waitFor(() -> pay.get().getString(R.string.pay_fail_paypal).equals(lastToast()));

		// With the order now paid, the same pay, pause and resume steps finish the screen with
		// RESULT_OK, and the stored status begins with 1.
		server.shop.markPaid(orderSn);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pay.get().findViewById(R.id.buy).performClick();
		pay.pause().resume();
		waitFor(pay.get()::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pay.get()).getResultCode());
		assertTrue(server.shop.order(orderSn).get("status").toString().startsWith("1"));

		// The bought package joins the home list, ready to download.
		openTab(main, 0);
		// The broadcast asks the home list to reload without a new sign-in. The bought row then
		// offers upgrade_apk, its download label.
		main.sendBroadcast(new Intent("refresh_softshop_list"));
		waitFor(() -> texts(root, R.id.name).contains("Ford"));
		assertEquals(main.getString(R.string.upgrade_apk), rowText(root, "Ford", R.id.download));
	}
}
