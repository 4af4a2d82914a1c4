/*
 * Seeds the server with two cards, one already spent on a vehicle for the connector's serial. It
 * opens the card status page from the mine tab and queries each card through the page's form. The
 * spent card shows the used state and one use record. The second query pairs a card with a wrong
 * password and expects the refusal text and an empty record list, so records from the first query
 * must not linger.
 */
package com.renvenix.easydiag.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The mine tab's card status page looks a card up by its number and password: a card spent once
 * shows as used with its use; a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CardStatusTest extends MainScreenTestBase {

	@Test
	public void looksCardsUp() throws Exception {
		server.addCard("8800123", "4711");
		server.useCard("8800123", SN, "BENZ");
		server.addCard("8800456", "1234");
		Activity main = logInToMain("joe@mail.test", "secret12");
		openTab(main, 2);
		main.findViewById(R.id.btn_card_status).performClick();
		Activity page = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
		View root = page.getWindow().getDecorView();

		query(root, "8800123", "4711");
		waitFor(() -> page.getString(R.string.card_state_used).equals(text(root, R.id.tv_card_state)));
		// Each record row is the use date, two spaces, then the vehicle the card was spent on.
		assertEquals(Arrays.asList("2026-12-16  BENZ"), texts(root.findViewById(R.id.lv_card_records), android.R.id.text1));

		// 9999 is not the 1234 stored for this card, so the lookup must be refused.
		query(root, "8800456", "9999");
		waitFor(() -> "Wrong card number or password".equals(text(root, R.id.tv_card_state)));
		assertEquals(0, texts(root.findViewById(R.id.lv_card_records), android.R.id.text1).size());
	}

	/**
	 * Fills both fields before tapping query, so the click finds the number and password already
	 * in place.
	 */
	private static void query(View root, String cardNo, String password) {
		((EditText) root.findViewById(R.id.et_card_no)).setText(cardNo);
		((EditText) root.findViewById(R.id.et_card_password)).setText(password);
		root.findViewById(R.id.btn_card_query).performClick();
	}

	/**
	 * Casts, so the id must name a TextView under root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
