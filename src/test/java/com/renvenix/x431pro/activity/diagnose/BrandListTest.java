package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.download.SoftDownloadManager;
import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.HomePageActivity;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The home tab's diagnose button opens the brand list of the bought and installed makes; the
 * search narrows it, the count of makes to update comes from the back-end, a long press deletes
 * a make's software, and a make's tap counts on its row (rebuilt since the list loaded) and
 * starts its diagnosis with its installed version (the one picked when there are several): its
 * licence first, then the diagnose service, whose engine finds no connector linked.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandListTest extends MainScreenTestBase {

	@Test
	public void listsTheMakesAndStartsTheTappedOne() throws Exception {
		File vw = install("VW", "Volkswagen", "V8.20", "EUROPE").getParentFile();
		File older = new File(PathUtils.getVehicleDir(app, SN), "BENZ/V9.00");
		older.mkdirs();
		Files.write(new File(older, "LICENSE.DAT").toPath(), new byte[] {1});
		Activity main = logInToMain("joe@mail.test", "secret12");
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == 3);
		main.findViewById(R.id.diagno).performClick();
		Activity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, nextScreen(main)).setup().get();
		waitFor(() -> rows(diagnose).contains("Volkswagen"));
		assertEquals(Arrays.asList("Benz", "Toyota", "Volkswagen"), rows(diagnose));
		assertEquals(app.getString(R.string.title_brand_selection), ((DiagnoseActivity) diagnose).titleBar.getTitleView().getText().toString());
		// The update count: Benz is older than the catalogue's version, Toyota not installed.
		waitFor(() -> SettingsStore.getInstance(app).getBoolean("isRequestUpdateDataOK", false));
		assertEquals(2, SettingsStore.getInstance(app).getInt("unupdateSoftwareNum", -1));

		((TextView) diagnose.findViewById(R.id.edit_search_cars)).setText("volks");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(Arrays.asList("Volkswagen"), rows(diagnose));

		((ListView) diagnose.findViewById(R.id.listview)).getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows(diagnose).size() == 3);
		assertFalse(vw.exists());
		assertEquals("", DatabaseManager.getInstance(app).queryVersion(SN, "VW", "EN"));

		// The soft list is rebuilt, as the grid home does when it shows; a tap then counts on the
		// make's new row, and the table still holds the make once.
		Long listed = benz().get(0).id;
		SoftDownloadManager.getInstance(app).loadAllCarIcons(SN, HomePageActivity.LOAD_CAR_ICONS, null);
		waitFor(() -> benz().size() == 1 && !listed.equals(benz().get(0).id) && Boolean.TRUE.equals(benz().get(0).enabled));
		// Benz has two versions installed: the user picks one.
		((ListView) diagnose.findViewById(R.id.listview)).getChildAt(0).performClick();
		waitFor(() -> benz().stream().anyMatch(icon -> Integer.valueOf(1).equals(icon.order)));
		assertEquals(1, benz().size());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		ListView choice = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals(Arrays.asList("V10.00", "V9.00"), Arrays.asList(choice.getAdapter().getItem(0), choice.getAdapter().getItem(1)));
		shadowOf(choice).performItemClick(1);
		// No connector is linked: the licence logic says so.
		String notLinked = diagnose.getString(R.string.device_disconnect);
		waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains(notLinked));
		assertEquals("/BENZ/V9.00/", DiagnoseConstants.DIAGNOSE_LIB_PATH);
		// The licence makers always refuse here: the session begins behind the licence. The
		// engine answers that no connector is linked.
		Dialog licence = ShadowDialog.getLatestDialog();
		registerDiagnoseService();
		((DiagnoseActivity) diagnose).licenseCallback.onSuccess();
		waitFor(() -> ShadowDialog.getLatestDialog() != licence && dialogText(ShadowDialog.getLatestDialog()).contains(notLinked));
	}

	private List<CarIcon> benz() {
		return DatabaseManager.getInstance(app).queryIcons(SN).stream().filter(icon -> "BENZ".equals(icon.makeCode)).collect(Collectors.toList());
	}

	private static List<String> rows(Activity diagnose) {
		ListView list = (ListView) diagnose.findViewById(R.id.listview);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return names;
	}
}
