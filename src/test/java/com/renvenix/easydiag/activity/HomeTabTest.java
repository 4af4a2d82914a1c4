package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The home tab lists the bought vehicles, each in its state: an older version installed (shown,
 * with an update offered), expired against the server's day, or not downloaded (a package ending
 * today is not yet expired).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends MainScreenTestBase {

	@Test
	public void listsTheBoughtVehiclesWithTheirState() throws Exception {
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 3);
		assertEquals(Arrays.asList("Benz", "Toyota", "Volkswagen"), texts(root, R.id.name).stream().sorted().toList());
		assertEquals(main.getString(R.string.tab_menu_upgrade), rowText(root, "Benz", R.id.download));
		assertTrue(rowText(root, "Benz", R.id.version_code).startsWith("V10.00 "));
		assertEquals(main.getString(R.string.renew), rowText(root, "Toyota", R.id.download));
		assertEquals(main.getString(R.string.upgrade_apk), rowText(root, "Volkswagen", R.id.download));
	}
}
