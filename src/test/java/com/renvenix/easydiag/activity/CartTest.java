/*
 * Tests the shopping cart against the back-end. Ford and Kia are priced, each is added from its
 * own detail screen, and then the cart screen is opened. The test checks the total and the delete
 * count as rows are ticked, that delete removes only the ticked row, and that ordering what is
 * left sends just that package and empties the list.
 */
package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The cart: packages added from their details, their total, deleting one, and ordering the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends MainScreenTestBase {

	/**
	 * Opens the package's detail and waits until its name has loaded, so the add tap acts on the
	 * loaded package.
	 */
	private void addToCart(Activity main, String packageId, String name) throws Exception {
		Activity detail = Robolectric.buildActivity(DiagSoftDetailActivity.class,
				new Intent(main, DiagSoftDetailActivity.class).putExtra("data", packageId).putExtra("name", name)).setup().get();
		waitFor(() -> name.equals(((TextView) detail.findViewById(R.id.soft_name)).getText().toString()));
		detail.findViewById(R.id.add_shop_car).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void totalsDeletesAndOrders() throws Exception {
		server.addSoft("KIA", "Kia", "V3.00", "ASIA", "0", 524288);
		server.shop.setPrice("FORD", 29.9, 840);
		server.shop.setPrice("KIA", 5.6, 840);
		Activity main = logInToMain("joe@mail.test", "secret12");
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == 3);
		addToCart(main, "FORD", "Ford");
		addToCart(main, "KIA", "Kia");

		// The cart screen takes no extras, so it must load the two added packages itself.
		Activity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
		ListView rows = cart.findViewById(R.id.listView1);
		waitFor(() -> rows.getChildCount() == 2);
		cart.findViewById(R.id.ll_select_all).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Select all ticks both rows, so the total is 29.9 + 5.6 = 35.5.
		assertEquals("Total: 35.5", text(cart, R.id.priceSum));
		// The delete label counts the ticked rows.
		assertEquals("Delete(2)", text(cart, R.id.tv_right));

		// Ford is unticked and Kia deleted.
		rows.getChildAt(texts(rows, R.id.soft_name).indexOf("Ford")).findViewById(R.id.seleteBox).performClick();
		// With Ford unticked, only Kia stays ticked, so the count drops from 2 to 1.
		assertEquals("Delete(1)", text(cart, R.id.tv_right));
		cart.findViewById(R.id.tv_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only Kia was ticked, so only Ford is left.
		assertEquals(Arrays.asList("Ford"), texts(rows, R.id.soft_name));

		// Ticks the one remaining row before ordering.
		cart.findViewById(R.id.ll_select_all).performClick();
		cart.findViewById(R.id.fast_buy).performClick();
		Intent pay = nextScreen(cart);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The order is looked up by the number passed to payment and must hold only FORD.
		assertEquals(Arrays.asList("FORD"), server.shop.order(pay.getStringExtra("orderSn")).get("packageIds"));
		// Rows that were ordered leave the cart list.
		assertEquals(0, rows.getAdapter().getCount());
	}
}
