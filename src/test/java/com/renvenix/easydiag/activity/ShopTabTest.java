package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvenix.easydiag.fragment.SoftShopFragment;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The shop tab lists every vehicle on offer, the bought ones merged in; a row opens its detail,
 * the title action the cart, the index letters lead to their rows, and search and the region tabs
 * narrow the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest extends MainScreenTestBase {

	@Test
	public void listsEveryVehicleAndNarrowsBySearchAndRegion() throws Exception {
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 3);
		openTab(main, 1);
		waitFor(() -> texts(root, R.id.name).size() == 4);
		List<String> names = texts(root, R.id.name);
		assertEquals(Arrays.asList("Benz", "Ford", "Toyota", "Volkswagen"), names.stream().sorted().toList());
		assertEquals(main.getString(R.string.purchase), rowText(root, "Ford", R.id.download));
		assertEquals(main.getString(R.string.renew), rowText(root, "Toyota", R.id.download));

		// The fast-scroll index has one letter a make, each leading to its first row.
		SoftShopFragment shop = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof SoftShopFragment).map(f -> (SoftShopFragment) f).findFirst().get();
		SectionIndexer index = (SectionIndexer) ((RecyclerView) shop.getView().findViewById(R.id.recyleview)).getAdapter();
		List<Object> letters = Arrays.asList(index.getSections());
		assertEquals(Arrays.asList("B", "F", "T", "V"), letters);
		assertEquals(2, index.getPositionForSection(letters.indexOf("T")));
		// The rows leave the letter bar (20 dp and its 5 dp margin) its width.
		int[] list = new int[2];
		int[] buy = new int[2];
		View recycler = shop.getView().findViewById(R.id.recyleview);
		recycler.getLocationInWindow(list);
		rowView(root, "Ford", R.id.download).getLocationInWindow(buy);
		assertTrue(buy[0] + rowView(root, "Ford", R.id.download).getWidth()
				<= list[0] + recycler.getWidth() - 25 * main.getResources().getDisplayMetrics().density);

		rowView(root, "Ford", R.id.download).performClick();
		Intent detail = nextScreen(main);
		assertEquals(DiagSoftDetailActivity.class.getName(), detail.getComponent().getClassName());
		shop.titleBar.getRightView().performClick();
		assertEquals(ShopCarActivity.class.getName(), nextScreen(main).getComponent().getClassName());

		((TextView) root.findViewById(R.id.search)).setText("toy");
		// The search runs 1 s after the last key.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		waitFor(() -> texts(root, R.id.name).size() == 1);
		assertEquals(Collections.singletonList("Toyota"), texts(root, R.id.name));

		((TextView) root.findViewById(R.id.search)).setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		waitFor(() -> texts(root, R.id.name).size() == 4);
		root.findViewById(R.id.europe).performClick();
		waitFor(() -> texts(root, R.id.name).size() == 2);
		assertEquals(Arrays.asList("Benz", "Volkswagen"), texts(root, R.id.name).stream().sorted().toList());
	}
}
