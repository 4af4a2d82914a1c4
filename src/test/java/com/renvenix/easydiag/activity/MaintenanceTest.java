package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvenix.easydiag.fragment.ResetActivity;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.Arrays;

/**
 * The home tab's maintenance button lists the maintenance (reset) packages the connector owns; a
 * row reaches the diagnosis starter.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest extends MainScreenTestBase {

	@Test
	public void listsTheOwnedMaintenancePackages() throws Exception {
		server.addSoft("OILRESET", "Oil reset", "V1.00", "RESET", "0", 262144);
		server.addSoft("TPMS", "Tyre pressure", "V2.00", "RESET", "0", 262144);
		server.purchase(SN, "OILRESET", "2027-12-31");
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 4);
		// A package installed under its folder's name, with the suffix the package list leaves out,
		// and its Chinese name.
		DatabaseManager db = DatabaseManager.getInstance(app);
		for (CarIcon icon : db.queryCarIcons(SN)) {
			if ("OILRESET".equals(icon.softPackageId)) {
				icon.softPackageId = "OILRESET_SF";
				icon.chineseName = "\u673a\u6cb9\u590d\u4f4d";
				db.carIconDao.update(icon);
			}
		}
		root.findViewById(R.id.server).performClick();
		Activity reset = Robolectric.buildActivity(ResetActivity.class, nextScreen(main)).setup().get();
		View list = reset.getWindow().getDecorView();
		waitFor(() -> texts(list, R.id.name).size() == 1);
		assertEquals(Arrays.asList("Oil reset"), texts(list, R.id.name));
		assertTrue(texts(list, R.id.version_code).get(0).startsWith("V1.00 ("));

		// Not installed yet: the row starts the diagnosis starter, which asks for the update.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		((RecyclerView) reset.findViewById(R.id.recyleview)).getChildAt(0).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
	}
}
