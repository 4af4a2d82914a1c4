package com.renvenix.x431pro.activity.diagnose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.x431.DiagunIV.R;

import org.junit.After;
import org.robolectric.Robolectric;

import java.time.Duration;

import standin.VciServer;

/**
 * The automatic search package installed with the engine's description, a connector plugged into
 * a vehicle with a VIN, and the search run from the brand list's button, begun behind the licence
 * (the licence makers always refuse here).
 */
public abstract class AutoSearchTestBase extends MainScreenTestBase {
	protected VciServer vci;

	/** Runs the automatic search of the vehicle with the VIN; the makes shown on the brand list are counted. */
	protected DiagnoseActivity searchFromBrandList(String vin, String description, int makes) throws Exception {
		vci = autoSearchConnector(vin, description);
		Activity main = logInToMain("joe@mail.test", "secret12");
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == makes);
		main.findViewById(R.id.diagno).performClick();
		DiagnoseActivity diagnose = (DiagnoseActivity) Robolectric.buildActivity(DiagnoseActivity.class, nextScreen(main)).setup().get();
		waitFor(() -> ((ListView) diagnose.findViewById(R.id.listview)).getChildCount() == makes);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		diagnose.findViewById(R.id.img_vinscan_obd).performClick();
		SessionTestBase.beginBehindLicence(diagnose);
		return diagnose;
	}

	@After
	public void unplug() {
		if (vci != null) {
			vci.close();
		}
	}
}
