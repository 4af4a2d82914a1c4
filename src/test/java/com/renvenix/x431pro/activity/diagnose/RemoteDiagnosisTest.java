package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.im.IMActivity;
import com.renvenix.im.service.ConnectionManager;
import com.renvenix.socket.SocketClient;
import com.renvenix.x431pro.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ImServer;
import standin.VciServer;

/**
 * A remote helper picks a menu item of this device's diagnosis through the IM server stand-in:
 * the session starts, the pick reaches the engine, and the engine's next menu goes back to the
 * helper. The helper talks through the app's own socket client.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDiagnosisTest extends SessionTestBase {
	@Test
	public void aRemoteHelperPicksAMenuItem() throws Exception {
		VciServer vci = new VciServer(SN).start();
		ImServer im = new ImServer(server).start();
		try {
			DiagnoseActivity diagnose = startSession("{\"title\": \"Benz\", \"items\": [{\"name\": \"Engine\", \"items\": ["
					+ "{\"name\": \"Read fault codes\", \"kind\": \"faultcodes\", \"command\": \"2201\"}]}, {\"name\": \"ABS\", \"items\": []}]}", vci);
			waitForMenu(diagnose, "Engine", "ABS");
			SettingsStore.getInstance(app).put(ConnectionManager.KEY_IM_ADDRESS, im.address());
			String device = SettingsStore.getInstance(app).getString("user_id", "");
			Robolectric.buildActivity(IMActivity.class).setup();
			waitFor(() -> im.isOnline(device));

			registerAccount("helper@mail.test", "secret34");
			List<String> helperGot = new CopyOnWriteArrayList<>();
			SocketClient client = imUser(im, "helper@mail.test", "secret34", helperGot);

			assertFalse(MainActivity.isRemoteDiagnosing());
			client.sendText(new JSONObject().put("type", "remote").put("to", device).put("status", 1).toString());
			waitFor(MainActivity::isRemoteDiagnosing);
			String pick = new JSONObject().put("type", FeedbackUtil.getMenuListType()).put("data", "0").put("mode", 17).toString();
			client.sendText(new JSONObject().put("type", "remote").put("to", device).put("data", pick).toString());
			waitForMenu(diagnose, "Read fault codes");
			waitFor(() -> helperGot.stream().anyMatch(frame -> frame.contains("Read fault codes")));
			assertTrue(new JSONObject(helperGot.get(helperGot.size() - 1)).getString("from").equals(device));

			client.sendText(new JSONObject().put("type", "remote").put("to", device).put("status", 0).toString());
			waitFor(() -> !MainActivity.isRemoteDiagnosing());
			client.close();
		} finally {
			im.close();
			vci.close();
		}
	}
}
