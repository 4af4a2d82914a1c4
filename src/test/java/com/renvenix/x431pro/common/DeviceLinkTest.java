package com.renvenix.x431pro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.physics.SerialStore;
import com.renvenix.physics.log.DeviceInfoManager;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.HomePageActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.ConnectorFragment;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.VciServer;

/**
 * The grid home's device check links to the connector at vci_address and keeps the record it
 * reports, though a command and an answer are each lost once on the way; the mine tab's connector
 * page shows that record and the day the back-end says it was activated; the check before a
 * diagnosis passes the bound connector on to the licence logic and refuses another one.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest extends MainScreenTestBase {

	@Test
	public void linksToTheConnectorAndChecksItBeforeADiagnosis() throws Exception {
		VciServer bound = new VciServer(SN).start();
		VciServer other = new VciServer("986990000099").start();
		try {
			Activity main = logInToMain("joe@mail.test", "secret12");
			SettingsStore.getInstance(app).put(DeviceManager.KEY_VCI_ADDRESS, bound.address());
			bound.dropNextCommand();
			bound.dropNextAnswer();
			Robolectric.buildActivity(HomePageActivity.class).setup();
			String data = PathUtils.getDataRootPath(app);
			waitFor(() -> DeviceInfoManager.getInstance(app).getHardwareInfo(SN, data) != null, 20);
			assertTrue(DiagnoseConstants.driviceConnStatus);
			assertEquals(2, bound.dataFrames());

			openTab(main, 2);
			waitFor(() -> main.findViewById(R.id.ll_connector).isShown());
			// The back-end knows the day the connector was bound to the account.
			server.setToday("2026-11-02");
			server.bindSerial("joe@mail.test", SN);
			main.findViewById(R.id.ll_connector).performClick();
			FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
			page.findViewById(R.id.rl_device_item).performClick();
			ConnectorFragment connectors = null;
			for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
				if (fragment instanceof ConnectorFragment) {
					connectors = (ConnectorFragment) fragment;
				}
			}
			String shown = connectors.serialInfoPopup.deviceInfoView.getText() + " " + connectors.serialInfoPopup.softInfoView.getText();
			assertTrue(shown, shown.contains(SN) && shown.contains("DPU") && shown.contains("V3.10") && shown.contains("V11.40"));
			View popup = connectors.serialInfoPopup.popupWindow.getContentView();
			waitFor(() -> texts(popup, R.id.tv_poptext).contains(app.getString(R.string.mine_activate_time) + "2026-11-02"));

			Intent start = new Intent(app, DiagnoseActivity.class).putExtra("Broadcast", "startDiagnoseWithoutSelectVersion")
					.putExtra("softpackageid", "BENZ").putExtra("versionlist", "V10.00");
			Activity checked = Robolectric.buildActivity(DiagnoseActivity.class, start).setup().get();
			// Past the check the licence logic runs: the connector goes to download mode, and the
			// licence server refuses.
			String noLicence = checked.getString(R.string.vci_get_control_information_failed, "500");
			waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains(noLicence), 20);
			assertTrue(bound.downloadMode);
			assertEquals("V11.40", SerialStore.getInstance(data).getVersion(SN));

			SettingsStore.getInstance(app).put(DeviceManager.KEY_VCI_ADDRESS, other.address());
			DeviceManager.getInstance(app).reconnect();
			waitFor(() -> DeviceInfoManager.getInstance(app).getHardwareInfo("986990000099", data) != null, 20);
			Activity refused = Robolectric.buildActivity(DiagnoseActivity.class, start).setup().get();
			String differs = refused.getString(R.string.connector_serial_differs);
			waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains(differs), 20);
		} finally {
			bound.close();
			other.close();
		}
	}
}
