package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.socket.SocketClient;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.DiagnoseGraphFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ImServer;
import standin.VciServer;

/**
 * A remote helper picks a menu item of this device's diagnosis through the IM server stand-in:
 * the session starts, the pick reaches the engine, and the engine's next menu goes back to the
 * helper; the helper opens the live values, shows their second page with a special command and
 * sends the user a message and its report of the systems, which this device shows; Back on the
 * brand list ends the session and tells the helper. The helper talks through the app's own socket
 * client.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDiagnosisTest extends SessionTestBase {
	@Test
	public void aRemoteHelperPicksAMenuItem() throws Exception {
		VciServer vci = new VciServer(SN).start();
		for (int i = 1; i <= 5; i++) {
			vci.values.put("230" + i, Arrays.asList(String.valueOf(i)));
		}
		ImServer im = new ImServer(server).start();
		try {
			DiagnoseActivity diagnose = startSession("{\"title\": \"Benz\", \"items\": [{\"name\": \"Engine\", \"items\": ["
					+ "{\"name\": \"Read fault codes\", \"kind\": \"faultcodes\", \"command\": \"2201\"}, {\"name\": \"Live data\", \"kind\": \"datastream\","
					+ " \"values\": [{\"name\": \"V1\", \"command\": \"2301\"}, {\"name\": \"V2\", \"command\": \"2302\"}, {\"name\": \"V3\", \"command\": \"2303\"},"
					+ " {\"name\": \"V4\", \"command\": \"2304\"}, {\"name\": \"V5\", \"command\": \"2305\"}]}]}, {\"name\": \"ABS\", \"items\": []}]}", vci);
			waitForMenu(diagnose, "Engine", "ABS");
			assertFalse(MainActivity.isRemoteDiagnosing());
			List<String> helperGot = new CopyOnWriteArrayList<>();
			SocketClient client = remoteHelper(im, helperGot);
			String device = SettingsStore.getInstance(app).getString("user_id", "");
			remotePick(client, 0);
			waitForMenu(diagnose, "Read fault codes", "Live data");
			waitFor(() -> helperGot.stream().anyMatch(frame -> frame.contains("Read fault codes")));
			assertTrue(new JSONObject(helperGot.get(helperGot.size() - 1)).getString("from").equals(device));

			// The helper opens the live values (two pages), shows their second page and sends a message.
			remotePick(client, 1);
			waitFor(() -> diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof DiagnoseGraphFragment
					&& ((DiagnoseGraphFragment) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier)).getView() != null);
			DiagnoseGraphFragment graph = (DiagnoseGraphFragment) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			String page = new JSONObject().put("type", "special_cmd").put("cmd", "page_select").put("page", 1).toString();
			remote(client, "data", page);
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return ((ViewPager) graph.getView().findViewById(R.id.vp_graph_pages)).getCurrentItem() == 1;
			});
			String message = new JSONObject().put("type", "remote_message").put("message", "Start the engine, please").toString();
			remote(client, "data", message);
			waitFor(() -> "Start the engine, please".equals(lastToast()));
			JSONObject system = new JSONObject().put("system", "Engine").put("dtcs", new JSONArray().put(new JSONObject().put("id", "1")
					.put("code", "P0300").put("fault_description", "Misfire").put("status", "Current").put("help", "")));
			String report = new JSONObject().put("type", "special_cmd").put("cmd", "report").put("systems", new JSONArray().put(system)).toString();
			remote(client, "data", report);
			Intent[] shown = new Intent[1];
			waitFor(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null && shown[0].getComponent() != null);
			ReportShowActivity helperReport = Robolectric.buildActivity(ReportShowActivity.class, shown[0]).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(texts(helperReport.getSupportFragmentManager().findFragmentByTag("ReportShow").getView(), View.NO_ID).stream()
					.anyMatch(text -> text.contains("P0300  Misfire  Current")));

			// Back on the brand list ends the remote session, and the helper is told.
			back(diagnose);
			waitForMenu(diagnose, "Read fault codes", "Live data");
			back(diagnose);
			waitForMenu(diagnose, "Engine", "ABS");
			back(diagnose);
			waitFor(() -> diagnose.findViewById(R.id.listview) != null);
			back(diagnose);
			waitFor(() -> !MainActivity.isRemoteDiagnosing());
			waitFor(() -> helperGot.stream().anyMatch(frame -> frame.contains("{\\\"status\\\":0}")));
			client.close();
		} finally {
			im.close();
			vci.close();
		}
	}
}
