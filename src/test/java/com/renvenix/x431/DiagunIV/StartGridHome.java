/*
 * Runs the grid home for a manual look: it starts the back-end, connector and IM servers and
 * writes their addresses to SettingsStore before any activity is built, so the app reads them at
 * startup. It then finds the guide among the package's launcher entries, moves to its last page
 * and taps start. Next it builds the main host from the intent the guide started and prints which
 * page its LocalActivityManager shows. Finally it saves a screenshot through StartApp.show and
 * shuts the three servers down.
 */
package com.renvenix.x431.DiagunIV;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.im.service.ConnectionManager;
import com.renvenix.x431pro.activity.GuideActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.common.ConfigUpdateTask;
import com.renvenix.x431pro.common.DeviceManager;

import standin.BackendServer;
import standin.ImServer;
import standin.VciServer;

/**
 * The README's second start: starts the back-end, connector (VCI) and IM server stand-ins, points
 * the app at them, launches the grid home's launcher entry (the guide), taps its start button on
 * the last page, prints the texts of the grid home and saves a screenshot to target/grid-home.png.
 * Run only by name (-Dtest=StartGridHome).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartGridHome {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		BackendServer server = new BackendServer().start();
		SettingsStore.getInstance(context).put(ServerUrl.KEY_SERVER_URL, server.url());
		SettingsStore.getInstance(context).put(ConfigUpdateTask.KEY_CONFIG_URL, server.configUrl());
		VciServer vci = new VciServer("986990000011").start();
		SettingsStore.getInstance(context).put(DeviceManager.KEY_VCI_ADDRESS, vci.address());
		// The IM server is built on the back-end server object.
		ImServer im = new ImServer(server).start();
		SettingsStore.getInstance(context).put(ConnectionManager.KEY_IM_ADDRESS, im.address());
		System.out.println("Back-end stand-in: " + server.url() + ", connector (VCI) stand-in: " + vci.address()
				+ ", IM server stand-in: " + im.address());
		Intent launcher = null;
		// Only launcher entries of this package are queried, and the loop keeps an intent only for
		// the guide's entry.
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName()), 0)) {
			if (info.activityInfo.name.equals(GuideActivity.class.getName())) {
				launcher = new Intent(Intent.ACTION_MAIN).setClassName(context, info.activityInfo.name);
			}
		}
		Activity guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
		ViewPager pager = BackendTestBase.first(guide.getWindow().getDecorView(), ViewPager.class);
		// The last page is count minus one, so with three pages this is item 2; the start button
		// is on that page.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		// Idling lets the page change settle before the button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(com.renvenix.x431.DiagunIV.R.id.btn_start).performClick();
		Activity host = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
		// Idling lets the host attach and show its current tab page before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + host.getClass().getName() + " showing "
				+ ((MainActivity) host).getLocalActivityManager().getCurrentActivity().getClass().getName());
		// The path is relative to the working directory the test runs in.
		StartApp.show(host, "target/grid-home.png");
		// Stopping all three servers frees their ports for the next run.
		server.stop();
		vci.close();
		im.close();
	}
}
