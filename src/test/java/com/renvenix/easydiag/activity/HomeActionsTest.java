package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.renvenix.easydiag.fragment.ResetActivity;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The home tab shows the back-end's banners; its diagnose and maintenance buttons open their
 * screens, and its EOBD button offers the download of the missing EOBD package.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest extends MainScreenTestBase {

	@Test
	public void showsTheBannersAndOpensDiagnoseAndMaintenance() throws Exception {
		for (int i = 1; i <= 4; i++) {
			server.addBanner(server.url() + "/banner/" + i + ".png");
		}
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 3);
		BGABanner banner = root.findViewById(R.id.banner_guide_content);
		waitFor(() -> banner.b != null && banner.b.size() == 4);

		// EOBD2 is not installed: the EOBD button offers to download it. The button ignores taps
		// that come too soon after the last.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		root.findViewById(R.id.eobd).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(main.getString(R.string.remind_update_button_later), ((ConfirmDialog) ShadowDialog.getLatestDialog()).cancelButton.getText().toString());

		root.findViewById(R.id.diagno).performClick();
		Intent diagnose = nextScreen(main);
		assertEquals(DiagnoseActivity.class.getName(), diagnose.getComponent().getClassName());
		assertEquals("easydiag", diagnose.getStringExtra("diagnose_flag"));

		root.findViewById(R.id.server).performClick();
		assertEquals(ResetActivity.class.getName(), nextScreen(main).getComponent().getClassName());
	}
}
