package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.renvenix.location.fragment.BdMarkerFragment;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudReportUploadService;
import com.renvenix.x431pro.module.cloud.model.CloudManager;
import com.renvenix.x431pro.module.report.db.ReportDaoSession;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import standin.VciServer;

/**
 * The report of a session's fault codes: made with the vehicle the cloud knows for the VIN and
 * the place the app recorded, shown on the map, printed (no printer), saved where the reports
 * page lists them, sent to the back-end and its file to the cloud; a second one, sent while the
 * connector is not the user's, is refused and stays queued until the grid home's next start sends
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisReportTest extends SessionTestBase {
	private static final String VIN = "WDB2030461A123456";

	@Test
	public void makesSavesAndSendsTheReport() throws Exception {
		VciServer vci = new VciServer(SN).start();
		vci.faultCodes.put("2201", Arrays.asList("P0101 Mass air flow"));
		server.addVin(VIN, "BENZ", "Mercedes-Benz", "C200", "2005");
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = app.getSystemService(LocationManager.class);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(48.78);
		here.setLongitude(9.18);
		shadowOf(locations).simulateLocation(here);
		try {
			DiagnoseActivity diagnose = startSession("{\"title\": \"Benz\", \"items\": [{\"name\": \"Read fault codes\", \"kind\": \"faultcodes\","
					+ " \"command\": \"2201\"}]}", vci, VIN);
			waitForMenu(diagnose, "Read fault codes");
			pick(diagnose, 0);
			waitFor(() -> button(diagnose.getWindow().getDecorView(), diagnose.getString(R.string.diagnose_report)) != null);
			button(diagnose.getWindow().getDecorView(), diagnose.getString(R.string.diagnose_report)).performClick();
			waitFor(() -> server.reports.size() == 1);
			assertEquals(diagnose.getString(R.string.diagnose_report), title(diagnose));
			String content = server.reports.get(0).get("content");
			assertTrue(content, content.contains("P0101") && content.contains("BENZ  " + VIN + "\\nMercedes-Benz C200 2005\\n") && content.contains("\"model\":\"C200\"") && content.contains("48.78"));
			// The upload service the page starts sends the saved file to the cloud.
			Intent upload = shadowOf(app).getAllStartedServices().stream()
					.filter(started -> started.getComponent().getClassName().equals(CloudReportUploadService.class.getName())).findFirst().get();
			Robolectric.buildService(CloudReportUploadService.class, upload).startCommand(0, 1);
			waitFor(() -> server.sharedFiles.size() == 1);
			String shared = new String(server.sharedFiles.values().iterator().next());
			assertTrue(shared, shared.contains("P0101") && shared.contains("Mass air flow"));

			shadowOf(Looper.getMainLooper()).idle();
			button(diagnose.getWindow().getDecorView(), diagnose.getString(R.string.mine_print)).performClick();
			assertEquals(diagnose.getString(R.string.print_not_connected), lastToast());
			button(diagnose.getWindow().getDecorView(), diagnose.getString(R.string.gps_title)).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			BdMarkerFragment map = (BdMarkerFragment) diagnose.getFragmentManager().findFragmentByTag(BdMarkerFragment.class.getName());
			LocationInfo shown = (LocationInfo) map.getArguments().getSerializable("LocationInfo");
			assertEquals(48.78, shown.getLat(), 1e-9);
			assertEquals(9.18, shown.getLon(), 1e-9);
			map.dismiss();

			// The connector is no longer the user's: the next report is refused and kept.
			server.bindSerial("joe@mail.test", "986990000099");
			back(diagnose);
			waitFor(() -> button(diagnose.getWindow().getDecorView(), diagnose.getString(R.string.diagnose_report)) != null);
			button(diagnose.getWindow().getDecorView(), diagnose.getString(R.string.diagnose_report)).performClick();
			File folder = new File(PathUtils.getStorageRoot(app) + "/cnlaunch/X431PROMINI/images");
			waitFor(() -> folder.list().length == 2);
			CloudManager.getInstance(app).sync(false);
			assertEquals(1, server.reports.size());
			assertEquals(1, new ReportDaoSession(app).upLoadReportInfoDao.count());

			server.bindSerial("joe@mail.test", SN);
			Robolectric.buildActivity(com.renvenix.x431pro.activity.MainActivity.class).setup();
			waitFor(() -> server.reports.size() == 2);
		} finally {
			vci.close();
		}
	}
}
