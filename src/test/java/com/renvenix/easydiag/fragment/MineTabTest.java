/*
 * Holds two tests of the mine tab on the main screen. The first waits for the user's details, then
 * checks that the report row opens the container activity naming ReportFragment and that the
 * follow button opens FollowActivity. It then posts status events on the default EventBus and
 * reads the fragment's needRefresh flag after each. The second drops the active network before
 * opening the tab, idles the main looper, and checks that no dialog is left showing.
 */
package com.renvenix.easydiag.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.renvenix.easydiag.activity.FollowActivity;
import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.easydiag.model.StatusResult;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.mine.ReportFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mine tab shows the signed-in user's details from the back-end, its rows open their pages,
 * and its event handler hears that a refresh is due; opened offline, it is not left waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MainScreenTestBase {

	@Test
	public void showsTheUserAndOpensItsRows() throws Exception {
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		openTab(main, 2);
		// The name field is expected to hold the email as well, so both fields are awaited
		// together.
		waitFor(() -> "joe@mail.test".equals(((TextView) root.findViewById(R.id.tv_mine_email)).getText().toString())
				&& "joe@mail.test".equals(((TextView) root.findViewById(R.id.tv_mine_name)).getText().toString()));

		root.findViewById(R.id.ll_report).performClick();
		Intent report = nextScreen(main);
		assertEquals(ContainerOldActivity.class.getName(), report.getComponent().getClassName());
		// The container's page is named by the fragment extra, which carries a fragment's class
		// name.
		assertEquals(ReportFragment.class.getName(), report.getStringExtra("fragment"));
		root.findViewById(R.id.btn_mine_follow).performClick();
		assertEquals(FollowActivity.class.getName(), nextScreen(main).getComponent().getClassName());

		// The fragment is found among the main activity's support fragments; get throws if the
		// mine tab was never added.
		MineFragment mine = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof MineFragment).map(f -> (MineFragment) f).findFirst().get();
		// The flag is read straight after post, so the handler has to run within the post call.
		EventBus.getDefault().post(StatusResult.create(1003));
		assertTrue(mine.needRefresh);
		// The connector's serial is the one the tab knows: the refresh stays due.
		EventBus.getDefault().post(StatusResult.create(1001));
		assertTrue(mine.needRefresh);
	}

	@Test
	public void openedOfflineTheTabLeavesNoLoadingDialog() throws Exception {
		Activity main = logInToMain("joe@mail.test", "secret12");
		// Clearing the active network info makes the device look offline before the tab opens.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		openTab(main, 2);
		// Idling runs the work queued by opening the tab before the dialogs are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}
}
