package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.home.GridHomeTestBase;
import com.renvenix.x431pro.common.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.VciServer;

/**
 * On the grid home's diagnosis page, the automatic search finds the vehicle of the connector's VIN
 * and its diagnose button starts the make's package with that VIN.
 */
@RunWith(RobolectricTestRunner.class)
public class GridVinSearchTest extends GridHomeTestBase {

	@Test
	public void theVinSearchOffersTheFoundMakesDiagnosis() throws Exception {
		String vin = "WVWZZZ1JZXW000001";
		server.addVin(vin, "VW", "Volkswagen", "Golf", "2019");
		server.addSoft("AUTOSEARCH", "Auto search", "V10.00", "EUROPE", "0", 524288);
		server.addSoft("VW", "Volkswagen", "V8.20", "EUROPE", "0", 1572864);
		server.purchase(SN, "AUTOSEARCH", "2027-06-30");
		server.purchase(SN, "VW", "2027-06-30");
		accountWithConnector("amy");
		Files.write(new File(install("AUTOSEARCH", "Auto search", "V10.00", "EUROPE"), DiagnoseService.DESCRIPTION_FILE).toPath(),
				"{\"title\": \"Auto search\", \"autosearch\": true}".getBytes(StandardCharsets.UTF_8));
		install("VW", "Volkswagen", "V8.20", "EUROPE");
		registerDiagnoseService();
		VciServer vci = new VciServer(SN).start();
		vci.vin = vin;
		try {
			SettingsStore.getInstance(app).put(DeviceManager.KEY_VCI_ADDRESS, vci.address());
			startGridHome();
			signIn("amy", "secret12");
			tap(page(), 1);
			DiagnoseActivity diagnose = (DiagnoseActivity) page();
			waitFor(() -> diagnose.findViewById(R.id.listview) != null && ((ListView) diagnose.findViewById(R.id.listview)).getChildCount() == 2);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			diagnose.findViewById(R.id.img_vinscan_obd).performClick();
			SessionTestBase.beginBehindLicence(diagnose);
			waitFor(() -> diagnose.findViewById(R.id.btn_diagnose) != null && diagnose.findViewById(R.id.btn_diagnose).getVisibility() == View.VISIBLE, 20);
			diagnose.findViewById(R.id.btn_diagnose).performClick();
			waitFor(() -> "/VW/V8.20/".equals(DiagnoseConstants.DIAGNOSE_LIB_PATH));
			assertEquals(vin, DiagnoseConstants.VIN_CODE);
		} finally {
			vci.close();
		}
	}
}
