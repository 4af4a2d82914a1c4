/*
 * Follows the connector link through a failure and a recovery. First vci_address names a port with
 * nothing listening, and the home screen must set up a device while the connection flag stays
 * false. The address then points at a running VciServer, and a pause and resume of the home screen
 * links to it. That server is stopped and a diagnosis is started, which must bring the
 * device-disconnect prompt. The address is then switched to a second VciServer, and the prompt's
 * confirm button must link to it.
 */
package com.renvenix.x431pro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.physics.DataReceiver;
import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.HomePageActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import standin.VciServer;

/**
 * With no connector at vci_address the device check finds none; once linked, a connector that
 * stops answering a command leads, after four unanswered heartbeats, to the reconnect prompt,
 * whose button links to the connector at vci_address again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectPromptTest extends BackendTestBase {

	@Test
	public void aSilentConnectorLeadsToTheReconnectPrompt() throws Exception {
		SettingsStore settings = SettingsStore.getInstance(app);
		settings.put("serialNo", "986990000011");
		int closedPort;
		// Binding port 0 lets the system pick a free port; closing the socket right away leaves a
		// port number that is most likely unused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		settings.put(DeviceManager.KEY_VCI_ADDRESS, "127.0.0.1:" + closedPort);
		ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
		waitFor(() -> DataReceiver.getInstance().device != null);
		assertFalse(DiagnoseConstants.driviceConnStatus);
		assertEquals(0, DataReceiver.getInstance().connector.getState());

		VciServer first = new VciServer("986990000011").start();
		VciServer second = new VciServer("986990000011").start();
		try {
			settings.put(DeviceManager.KEY_VCI_ADDRESS, first.address());
			// The address is changed before a pause and resume of the home screen, and that
			// lifecycle step is what the test relies on to relink.
			home.pause().resume();
			waitFor(() -> DiagnoseConstants.driviceConnStatus);
			home.pause();
			first.stop();
			Intent start = new Intent(app, DiagnoseActivity.class).putExtra("Broadcast", "startDiagnoseWithoutSelectVersion");
			Activity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, start).setup().get();
			String prompt = diagnose.getString(R.string.device_disconnect);
			// Noticing a silent connector takes several missed exchanges, hence 40, the largest
			// wait allowance in these tests.
			waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains(prompt), 40);

			// The new address is stored before confirming, so the relink that the button starts
			// goes to the second server.
			settings.put(DeviceManager.KEY_VCI_ADDRESS, second.address());
			((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
			// All three conditions together show that the link went to the second server, not
			// merely that some device exists.
			waitFor(() -> DataReceiver.getInstance().device != null
					&& second.address().equals(DataReceiver.getInstance().device.getAddress())
					&& DataReceiver.getInstance().connector.getState() == 3);
		} finally {
			// Both servers are closed in finally, including first, which was already stopped.
			first.close();
			second.close();
		}
	}
}
