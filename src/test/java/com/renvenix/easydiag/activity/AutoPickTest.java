package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * With several free picks, the detail's pick count opens the chooser; choosing as many packages
 * as allowed takes them all and leads to the upgrade screen, whose log of the downloads ended
 * there reaches the back-end when the user signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPickTest extends MainScreenTestBase {

	@Test
	public void theChooserTakesTheAllowedNumberOfPackages() throws Exception {
		server.addSoft("KIA", "Kia", "V3.00", "ASIA", "0", 524288);
		server.shop.setPrice("FORD", 29.9, 840);
		server.shop.setPrice("KIA", 5.6, 840);
		server.shop.setFreePicks(SN, 2, "FORD", "KIA");
		Activity main = logInToMain("joe@mail.test", "secret12");
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == 3);
		Activity detail = Robolectric.buildActivity(DiagSoftDetailActivity.class,
				new Intent(main, DiagSoftDetailActivity.class).putExtra("data", "FORD").putExtra("name", "Ford")).setup().get();
		waitFor(() -> detail.findViewById(R.id.free_get_layout).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.free_get_number).performClick();
		Activity chooser = Robolectric.buildActivity(AutoSeleteSofActivity.class, nextScreen(detail)).setup().get();
		ListView softs = chooser.findViewById(R.id.listView1);
		waitFor(() -> softs.getChildCount() == 2);
		for (int i = 0; i < 2; i++) {
			softs.getChildAt(i).findViewById(R.id.seleteBox).performClick();
		}
		// The button ignores taps that come too soon after the last.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		chooser.findViewById(R.id.fast_buy).performClick();
		Intent next = nextScreen(chooser);
		assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, server.shop.freePicksLeft(SN));

		// The upgrade screen downloads the picked packages (none is served); the sign-out's "logout"
		// broadcast sends the log of those ended.
		SettingsStore.getInstance(app).putBoolean("enable_upload_downloadlog", true);
		Activity upgrade = Robolectric.buildActivity(UpgradeActivity.class, next).setup().get();
		waitFor(() -> ((ListView) upgrade.findViewById(R.id.lv_upgrade_soft)).getChildCount() > 0);
		upgrade.findViewById(R.id.btn_upgrade).performClick();
		waitFor(() -> upgrade.getString(R.string.download_title_fail).equals(lastToast()));
		app.sendBroadcast(new Intent("logout"));
		waitFor(() -> server.downloadLogs.containsKey(SN));
		String log = server.downloadLogs.get(SN).get(0);
		assertTrue(log, log.startsWith(SN) && log.endsWith(" -1\n"));
	}
}
