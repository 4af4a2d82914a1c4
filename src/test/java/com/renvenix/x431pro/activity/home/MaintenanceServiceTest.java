package com.renvenix.x431pro.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.pay.PlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * The maintenance service icon (128) of the grid home, for a signed-in user in China whose
 * connector is bound: the new user's dialog, the order placed, and its pay page, which the
 * back-end answers unpaid; opened again, the service shows that order.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceServiceTest extends GridHomeTestBase {
	@Test
	public void anOrderIsPlacedAndItsPayPageAnswersUnpaid() throws Exception {
		Locale.setDefault(Locale.CHINA);
		accountWithConnector("li@mail.test");
		server.addCyOrderType(7, "Maintenance, one year", 99.0, "Oil and filters");
		startGridHome();
		signIn("li@mail.test", "secret12");
		install(128);

		tap(page(), 128);
		waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.cy_trial_tips)));
		button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.cy_buy)).performClick();
		waitFor(() -> page() instanceof PlaceOrderActivity);
		Activity order = page();
		View form = order.getWindow().getDecorView();
		waitFor(() -> texts(form, R.id.cy_order_type_name).contains("Maintenance, one year"));
		click(form, R.id.order_now);
		waitFor(() -> form.findViewById(R.id.enter_pay).isShown());
		assertEquals("CY1001", texts(form, R.id.cy_order_num).get(0));
		assertEquals(0, server.cyOrderState("CY1001"));

		click(form, R.id.enter_pay);
		Uri pay = shadowOf(app).getNextStartedActivity().getData();
		assertEquals("CY1001", pay.getQueryParameter("launchOrderNo"));
		String page = new String(new java.net.URL(pay.toString()).openStream().readAllBytes());
		assertTrue(page, page.contains("CY1001: unpaid"));
		// Back from the pay page, the order page still shows the order.
		resume();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(form.findViewById(R.id.enter_pay).isShown());

		// Opened again from the home page while the order page runs: it shows the open order.
		click(host.getWindow().getDecorView(), R.id.btn_home);
		Dialog offer = ShadowDialog.getLatestDialog();
		tap(page(), 128);
		waitFor(() -> ShadowDialog.getLatestDialog() != offer
				&& dialogText(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.cy_trial_tips)));
		button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.cy_buy)).performClick();
		waitFor(() -> page() == order && form.findViewById(R.id.enter_pay).isShown());
		assertEquals("CY1001", texts(form, R.id.cy_order_num).get(0));

		click(form, R.id.cancel_order);
		waitFor(() -> form.findViewById(R.id.order_now).isShown());
		assertEquals(2, server.cyOrderState("CY1001"));
		resume();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(form.findViewById(R.id.order_now).isShown());
	}
}
