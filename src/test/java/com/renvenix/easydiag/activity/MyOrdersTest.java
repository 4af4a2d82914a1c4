package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * My orders, opened from the mine tab, shows an order in the unpaid tab until the back-end marks
 * it paid, then in the paid tab; with no serial number of its own stored, the car connector's is
 * handed on to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends MainScreenTestBase {

	/** The order numbers shown on the given tab's page. */
	private static List<String> orders(Activity orders, int tab) {
		ViewPager pager = orders.findViewById(R.id.pager);
		pager.setCurrentItem(tab, false);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX()) {
				shown.addAll(texts(page, R.id.order_sn));
			}
		}
		return shown;
	}

	@Test
	public void anOrderMovesFromUnpaidToPaid() throws Exception {
		server.shop.setPrice("FORD", 29.9, 840);
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 3);
		Activity detail = Robolectric.buildActivity(DiagSoftDetailActivity.class,
				new Intent(main, DiagSoftDetailActivity.class).putExtra("data", "FORD").putExtra("name", "Ford")).setup().get();
		waitFor(() -> "Ford".equals(((TextView) detail.findViewById(R.id.soft_name)).getText().toString()));
		// The detail's last request (the free picks) closes its loading dialog.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		detail.findViewById(R.id.buy).performClick();
		waitFor(detail::isFinishing);
		String orderSn = server.shop.lastOrderSn();

		openTab(main, 2);
		root.findViewById(R.id.ll_my_order).performClick();
		Intent open = nextScreen(main);
		Activity unpaid = Robolectric.buildActivity(MyOrderActivity.class, open).setup().get();
		waitFor(() -> orders(unpaid, 0).stream().anyMatch(s -> s.contains(orderSn)));
		assertEquals(0, orders(unpaid, 1).size());

		server.shop.markPaid(orderSn);
		Activity paid = Robolectric.buildActivity(MyOrderActivity.class, open).setup().get();
		waitFor(() -> orders(paid, 1).stream().anyMatch(s -> s.contains(orderSn)));
		assertEquals(0, orders(paid, 0).size());

		// With no serial number stored as its own, the mine tab hands on the car connector's.
		SettingsStore.getInstance(app).put("serialNo", "");
		SettingsStore.getInstance(app).put("carSerialNo", SN);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		root.findViewById(R.id.ll_my_order).performClick();
		Activity handedOn = Robolectric.buildActivity(MyOrderActivity.class, nextScreen(main)).setup().get();
		waitFor(() -> orders(handedOn, 1).stream().anyMatch(s -> s.contains(orderSn)));
	}
}
