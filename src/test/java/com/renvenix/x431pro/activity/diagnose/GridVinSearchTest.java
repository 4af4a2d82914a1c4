package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.home.GridHomeTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		server.addSoft("VW", "Volkswagen", "V8.20", "EUROPE", "0", 1572864);
		server.purchase(SN, "VW", "2027-06-30");
		accountWithConnector("amy");
		install("VW", "Volkswagen", "V8.20", "EUROPE");
		VciServer vci = autoSearchConnector(vin, "{\"title\": \"Auto search\", \"autosearch\": true}");
		try {
			startGridHome();
			signIn("amy", "secret12");
			tap(page(), 1);
			DiagnoseActivity diagnose = (DiagnoseActivity) page();
			waitFor(() -> diagnose.findViewById(R.id.listview) != null && ((ListView) diagnose.findViewById(R.id.listview)).getChildCount() == 2);
			// Moves the main looper clock four seconds ahead, so work the page has posted with a
			// delay runs before the scan is tapped.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			diagnose.findViewById(R.id.img_vinscan_obd).performClick();
			SessionTestBase.beginBehindLicence(diagnose);
			// The diagnose button only shows once the search has found the vehicle. This wait
			// passes 20 as its limit argument.
			waitFor(() -> diagnose.findViewById(R.id.btn_diagnose) != null && diagnose.findViewById(R.id.btn_diagnose).getVisibility() == View.VISIBLE, 20);
			diagnose.findViewById(R.id.btn_diagnose).performClick();
			waitFor(() -> "/VW/V8.20/".equals(DiagnoseConstants.DIAGNOSE_LIB_PATH));
			assertEquals(vin, DiagnoseConstants.VIN_CODE);
		} finally {
			vci.close();
		}
	}
}
