/*
 * Exercises the grid home through GridHomeTestBase: the launcher entry, the default icons, the
 * tabs and the page each icon opens. Icons are addressed by numeric id, and every id used here is
 * a power of two. Sign-in and icon installs go through the home page's own buttons, so each test
 * starts from a fresh guide screen.
 */
package com.renvenix.x431pro.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.GuideActivity;
import com.renvenix.x431pro.activity.HomePageActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.repairhelp.RepairHelpActivity;
import com.renvenix.x431pro.activity.setting.CommonFragmentActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GridHomeTest extends GridHomeTestBase {
	@Test
	public void startsFromItsLauncherWithTheDefaultItemsAndTabs() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The launcher intent must resolve to the guide, which startGridHome opens first.
		assertTrue(app.getPackageManager().queryIntentActivities(launcher, 0).stream()
				.anyMatch(info -> info.activityInfo.name.equals(GuideActivity.class.getName())));
		startGridHome();
		assertTrue(page() instanceof HomePageActivity);
		// The default icons in grid order; 1073741824 is the custom page that install() opens.
		assertEquals(Arrays.asList(1, 2, 4, 8, 16, 32, 1073741824), items(page()));
		click(host.getWindow().getDecorView(), R.id.btn_mine);
		assertTrue(page() instanceof MineActivity);
		click(host.getWindow().getDecorView(), R.id.btn_home);
		tap(page(), 1);
		assertTrue(page() instanceof DiagnoseActivity);
		// Icon 1 opens diagnosis with the flag "traditional".
		assertEquals("traditional", page().getIntent().getStringExtra("diagnose_flag"));
		// The diagnosis page's offer to download a make's software opens the tab host's upgrade page.
		ActivityNavigator.promptDownload(page(), "Ford");
		button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.btn_confirm)).performClick();
		waitFor(() -> page() instanceof UpgradeActivity);
	}

	@Test
	public void theDiagnosisListsTheMakesOfTheSignedInUsersConnector() throws Exception {
		server.addSoft("TOYOTA", "Toyota", "V12.00", "ASIA", "0", 2097152);
		// Bought for SN and bound to the account, so after sign-in the icons stored for SN are not
		// empty and the brand list holds Toyota alone.
		server.purchase(SN, "TOYOTA", "2027-06-30");
		accountWithConnector("amy");
		startGridHome();
		signIn("amy", "secret12");
		waitFor(() -> !DatabaseManager.getInstance(app).queryIcons(SN).isEmpty());
		tap(page(), 1);
		ListView list = page().findViewById(R.id.listview);
		waitFor(() -> list.getChildCount() == 1 && "Toyota".equals(((TextView) list.getChildAt(0)).getText().toString()));
	}

	@Test
	public void openingTheDiagnosisTabRunsNoDiagnosis() throws Exception {
		startGridHome();
		click(host.getWindow().getDecorView(), R.id.btn_diagnose);
		click(host.getWindow().getDecorView(), R.id.btn_home);
		// Kept so that the identity check after tapping icon 2 shows that no dialog opened.
		Dialog before = ShadowDialog.getLatestDialog();
		tap(page(), 2);
		assertTrue(page() instanceof DiagnoseActivity);
		assertTrue(before == ShadowDialog.getLatestDialog());
	}

	@Test
	public void customisedItemsOpenTheirPages() throws Exception {
		startGridHome();
		install(256, 1024);
		// Added icons come before 1073741824, in the order they were installed.
		assertEquals(Arrays.asList(1, 2, 4, 8, 16, 32, 256, 1024, 1073741824), items(page()));

		tap(page(), 1024);
		assertTrue(page() instanceof SettingActivity);
		click(host.getWindow().getDecorView(), R.id.btn_home);
		tap(page(), 256);
		assertTrue(page() instanceof ToolsActivity);
		// Taps an icon on the tools page, which starts a viewer for the web portal's address.
		tap(page(), 8192);
		assertEquals("http://www.web-portal.example/", shadowOf(app).getNextStartedActivity().getDataString());

		click(host.getWindow().getDecorView(), R.id.btn_home);
		tap(page(), 16);
		assertTrue(page() instanceof RepairHelpActivity);
		// With no manual on disk, the help icon 32768 only toasts; after user_manual.pdf is
		// written under "help", icon 65536 starts a viewer for it as a PDF.
		tap(page(), 32768);
		assertEquals(app.getString(R.string.help_file_missing), lastToast());
		File manual = new File(PathUtils.getDirPath(app) + "help", "user_manual.pdf");
		manual.getParentFile().mkdirs();
		Files.write(manual.toPath(), "%PDF-1.4".getBytes());
		tap(page(), 65536);
		assertEquals("application/pdf", shadowOf(app).getNextStartedActivity().getType());
	}

	@Test
	public void feedbackOpensAfterItsTip() throws Exception {
		registerAccount("bo@mail.test", "secret12");
		startGridHome();
		tap(page(), 4);
		// Before sign-in, feedback only shows the login tip.
		assertEquals(app.getString(R.string.login_tip), lastToast());
		signIn("bo@mail.test", "secret12");
		tap(page(), 4);
		Dialog tip = ShadowDialog.getLatestDialog();
		// The tip is confirmed with its check box cleared, which leads to settings; the next tap
		// on 4 opens CommonFragmentActivity instead.
		first(tip.getWindow().getDecorView(), CheckBox.class).setChecked(false);
		button(tip.getWindow().getDecorView(), app.getString(R.string.btn_confirm)).performClick();
		assertTrue(page() instanceof SettingActivity);
		click(host.getWindow().getDecorView(), R.id.btn_home);
		tap(page(), 4);
		assertTrue(page() instanceof CommonFragmentActivity);
	}
}
