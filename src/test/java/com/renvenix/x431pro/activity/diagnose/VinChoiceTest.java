package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.common.DeviceManager;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.widget.dialog.SoftSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import standin.VciServer;

/**
 * The automatic search, begun behind the licence, for a VIN the cloud lookup does not know: the
 * engine's own table gives two packages, the user picks one, and the page's diagnose button starts
 * it with the VIN.
 */
@RunWith(RobolectricTestRunner.class)
public class VinChoiceTest extends MainScreenTestBase {
	private static final String VIN = "WVWZZZ1JZXW000002";

	@Test
	public void theUserPicksOneOfThePackagesTheEngineFound() throws Exception {
		server.addSoft("AUTOSEARCH", "Auto search", "V10.00", "EUROPE", "0", 524288);
		server.purchase(SN, "AUTOSEARCH", "2027-12-31");
		install("AUTOSEARCH", "Auto search", "V10.00");
		install("VW", "Volkswagen", "V8.20");
		Files.write(new File(PathUtils.getVehicleDir(app, SN), "AUTOSEARCH/V10.00/" + DiagnoseService.DESCRIPTION_FILE).toPath(),
				("{\"title\": \"Auto search\", \"autosearch\": true, \"vehicles\": {\"" + VIN + "\": [{\"soft\": \"BENZ\","
						+ " \"model\": \"C200\", \"year\": \"2018\"}, {\"soft\": \"VW\", \"model\": \"Golf\", \"year\": \"2019\"}]}}")
						.getBytes(StandardCharsets.UTF_8));
		VciServer vci = new VciServer(SN).start();
		vci.vin = VIN;
		try {
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagnoseService.class),
					Robolectric.buildService(DiagnoseService.class).create().get().onBind(null));
			shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
			SettingsStore.getInstance(app).put(DeviceManager.KEY_VCI_ADDRESS, vci.address());
			android.app.Activity main = logInToMain("joe@mail.test", "secret12");
			waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == 4);
			main.findViewById(R.id.diagno).performClick();
			DiagnoseActivity diagnose = (DiagnoseActivity) Robolectric.buildActivity(DiagnoseActivity.class, nextScreen(main)).setup().get();
			waitFor(() -> ((ListView) diagnose.findViewById(R.id.listview)).getChildCount() == 4);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			diagnose.findViewById(R.id.img_vinscan_obd).performClick();
			String noLicence = diagnose.getString(R.string.vci_get_control_information_failed, "500");
			waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains(noLicence), 20);
			// The licence makers always refuse here: the search begins behind the licence.
			diagnose.licenseCallback.onSuccess();
			// The lookup tries the back-end again after 2 s before it gives up.
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return ShadowDialog.getLatestDialog() instanceof SoftSelectDialog && ShadowDialog.getLatestDialog().isShowing();
			}, 20);
			ListView softs = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
			assertEquals("Volkswagen", ((TextView) softs.getChildAt(1)).getText().toString());
			shadowOf(softs).performItemClick(1);
			waitFor(() -> diagnose.findViewById(R.id.btn_diagnose) != null && diagnose.findViewById(R.id.btn_diagnose).getVisibility() == View.VISIBLE, 20);

			diagnose.findViewById(R.id.btn_diagnose).performClick();
			waitFor(() -> "/VW/V8.20/".equals(DiagnoseConstants.DIAGNOSE_LIB_PATH));
			assertEquals(VIN, DiagnoseConstants.VIN_CODE);
		} finally {
			vci.close();
		}
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = findList(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void install(String packageId, String name, String versionNo) throws Exception {
		File pkg = new File(PathUtils.getVehicleDir(app, SN), packageId);
		File version = new File(pkg, versionNo);
		version.mkdirs();
		Files.write(new File(pkg, "ICON.INI").toPath(), Arrays.asList("[" + packageId + "]", "English=" + name, "Chinese=" + name, "Area=EUROPE"));
		Files.write(new File(version, "LICENSE.DAT").toPath(), new byte[] {1});
		Files.write(new File(version, "INI_EN").toPath(), Arrays.asList(name));
		DatabaseManager.getInstance(app).insertVersion(SN, packageId, version.getPath());
	}
}
