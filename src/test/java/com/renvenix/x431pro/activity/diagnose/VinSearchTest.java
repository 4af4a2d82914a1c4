package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The engine reads the vehicle's VIN through the connector, the cloud lookup of the back-end
 * decodes it to its package, and the page's diagnose button starts that package with the VIN;
 * once that session ends, Back on the brand list leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VinSearchTest extends AutoSearchTestBase {
	private static final String VIN = "WVWZZZ1JZXW000001";

	@Test
	public void theVehiclesVinLeadsToItsPackage() throws Exception {
		server.addVin(VIN, "VW", "Volkswagen", "Golf", "2019");
		Files.write(new File(install("VW", "Volkswagen", "V8.20", "EUROPE"), DiagnoseService.DESCRIPTION_FILE).toPath(),
				"{\"title\": \"VW\", \"items\": [{\"name\": \"Engine\", \"items\": []}]}".getBytes(StandardCharsets.UTF_8));
		DiagnoseActivity diagnose = searchFromBrandList(VIN, "{\"title\": \"Auto search\", \"autosearch\": true}", 4);
		waitFor(() -> diagnose.findViewById(R.id.btn_diagnose) != null && diagnose.findViewById(R.id.btn_diagnose).getVisibility() == View.VISIBLE, 20);

		diagnose.findViewById(R.id.btn_diagnose).performClick();
		waitFor(() -> "/VW/V8.20/".equals(DiagnoseConstants.DIAGNOSE_LIB_PATH));
		assertEquals(VIN, DiagnoseConstants.VIN_CODE);

		// Its session ends on Back from its menu; the first Back on the brand list then leaves the screen.
		SessionTestBase.beginBehindLicence(diagnose);
		SessionTestBase.waitForMenu(diagnose, "Engine");
		SessionTestBase.back(diagnose);
		waitFor(() -> !diagnose.isDiagnosing() && diagnose.findViewById(R.id.listview) != null);
		diagnose.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		diagnose.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitFor(diagnose::isFinishing);
	}
}
