package com.renvenix.x431pro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * page shows that record; the check before a diagnosis lets the bound connector diagnose and
 * refuses another one.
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

			Intent start = new Intent(app, DiagnoseActivity.class).putExtra("Broadcast", "startDiagnoseWithoutSelectVersion");
			Robolectric.buildActivity(DiagnoseActivity.class, start).setup();
			waitFor(() -> !shadowOf(app).getBoundServiceConnections().isEmpty(), 20);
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

	static String dialogText(Dialog dialog) {
		StringBuilder text = new StringBuilder();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), text);
		}
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
