package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.socket.SocketClient;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ImServer;
import standin.VciServer;

/**
 * Two finished diagnoses of the BENZ software, the first of a vehicle with a VIN and two fault
 * codes, the second started from the brand list without one, show in the history under the mine
 * tab's reports, newest first; the older one's "continue" diagnoses that vehicle again, where a
 * remote helper's picks reach the new screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends SessionTestBase {
	@Test
	public void recordsAndContinuesDiagnoses() throws Exception {
		VciServer vci = new VciServer(SN).start();
		ImServer im = new ImServer(server).start();
		vci.faultCodes.put("2201", Arrays.asList("P0101 Mass air flow", "P0300 Misfire"));
		try {
			DiagnoseActivity diagnose = startSession("{\"title\": \"Benz\", \"items\": [{\"name\": \"Read fault codes\", \"kind\": \"faultcodes\","
					+ " \"command\": \"2201\"}]}", vci, "WDB2030461A123456");
			waitForMenu(diagnose, "Read fault codes");
			pick(diagnose, 0);
			waitFor(() -> diagnose.findViewById(R.id.gridview_menu) == null);
			back(diagnose);
			waitForMenu(diagnose, "Read fault codes");
			back(diagnose);
			waitFor(() -> diagnose.findViewById(R.id.gridview_menu) == null && diagnose.findViewById(R.id.listview) != null);
			((ListView) diagnose.findViewById(R.id.listview)).getChildAt(0).performClick();
			beginBehindLicence(diagnose);
			waitForMenu(diagnose, "Read fault codes");
			back(diagnose);
			waitFor(() -> diagnose.findViewById(R.id.gridview_menu) == null && diagnose.findViewById(R.id.listview) != null);

			openTab(main, 2);
			main.findViewById(R.id.ll_report).performClick();
			Activity page = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
			ListView reports = first(page.getWindow().getDecorView(), ListView.class);
			reports.performItemClick(reports.getChildAt(0), 0, 0);
			waitFor(() -> texts(page.getWindow().getDecorView(), R.id.tv_show_DTC_number).size() == 2);
			View history = page.getWindow().getDecorView();
			assertEquals(Arrays.asList("Fault codes: 0", "Fault codes: 2"), texts(history, R.id.tv_show_DTC_number));
			// The second, started from the brand list, has no VIN.
			assertEquals(Arrays.asList(" ", "VIN:WDB2030461A123456"), texts(history, R.id.tv_show_VIN));

			ListView rows = first(history, ListView.class);
			// Taps within 3 s of the last are ignored.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			rows.getChildAt(1).findViewById(R.id.btn_goto_Diagnose).performClick();
			DiagnoseActivity again = (DiagnoseActivity) Robolectric.buildActivity(DiagnoseActivity.class, nextScreen(page)).setup().get();
			// The earlier screen, which the continue closed, is gone.
			screen.pause().stop().destroy();
			beginBehindLicence(again);
			waitForMenu(again, "Read fault codes");
			assertEquals("Benz", title(again));
			// A remote helper's pick reaches the new screen: the closed one left its link alone.
			SocketClient helper = remoteHelper(im, new CopyOnWriteArrayList<>());
			remotePick(helper, 0);
			waitFor(() -> again.findViewById(R.id.gridview_menu) == null);
			remote(helper, "status", 0);
			waitFor(() -> !MainActivity.isRemoteDiagnosing());
			back(again);
			waitForMenu(again, "Read fault codes");
			back(again);
			// A make then started from the brand list carries no vehicle of the continued row.
			waitFor(() -> again.findViewById(R.id.gridview_menu) == null && again.findViewById(R.id.listview) != null);
			((ListView) again.findViewById(R.id.listview)).getChildAt(0).performClick();
			beginBehindLicence(again);
			waitForMenu(again, "Read fault codes");
			back(again);
			waitFor(() -> again.findViewById(R.id.listview) != null);
			main.findViewById(R.id.ll_report).performClick();
			Activity later = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
			ListView list = first(later.getWindow().getDecorView(), ListView.class);
			list.performItemClick(list.getChildAt(0), 0, 0);
			waitFor(() -> texts(later.getWindow().getDecorView(), R.id.tv_show_VIN).size() == 4);
			assertEquals(Arrays.asList(" ", "VIN:WDB2030461A123456", " ", "VIN:WDB2030461A123456"), texts(later.getWindow().getDecorView(), R.id.tv_show_VIN));
		} finally {
			im.close();
			vci.close();
		}
	}
}
