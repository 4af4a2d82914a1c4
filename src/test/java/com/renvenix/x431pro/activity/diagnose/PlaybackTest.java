package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.mine.playback.PlaybackFragment;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import standin.VciServer;

/**
 * The live values page makes a report of its latest values and, when left, keeps what it showed
 * as a recording, which the mine tab's reports page lists after the reports and plays.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends SessionTestBase {
	@Test
	public void reportsRecordsAndPlaysTheLiveValues() throws Exception {
		VciServer vci = new VciServer(SN).start();
		vci.values.put("2301", Arrays.asList("800", "850", "900"));
		try {
			DiagnoseActivity diagnose = startSession("{\"title\": \"Benz\", \"items\": [{\"name\": \"Live data\", \"kind\": \"datastream\","
					+ " \"values\": [{\"name\": \"Engine speed\", \"unit\": \"rpm\", \"command\": \"2301\"}]}]}", vci);
			waitForMenu(diagnose, "Live data");
			pick(diagnose, 0);
			String last = "900 rpm   (800.0 - 900.0)";
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return texts(diagnose.getWindow().getDecorView(), android.R.id.text2).equals(Arrays.asList(last));
			}, 20);
			button(diagnose.getWindow().getDecorView(), diagnose.getString(R.string.diagnose_report)).performClick();
			File reports = new File(PathUtils.getStorageRoot(app) + "/cnlaunch/X431PROMINI/images");
			// The cloud knows no VIN here: the report is saved once its retries give up.
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
				return reports.list() != null && reports.list().length == 1;
			});
			assertTrue(new String(Files.readAllBytes(reports.listFiles()[0].toPath())).contains("\nEngine speed  900 rpm\n"));
			// Back to the values, and back again leaves them: the page keeps its recording.
			back(diagnose);
			waitFor(() -> texts(diagnose.getWindow().getDecorView(), android.R.id.text2).size() == 1);
			back(diagnose);
			File recordings = new File(PathUtils.getStorageRoot(app) + PlaybackFragment.RECORDINGS);
			waitFor(() -> recordings.list() != null && recordings.list().length == 1);
			assertTrue(recordings.list()[0].startsWith("BENZ_"));

			openTab(main, 2);
			main.findViewById(R.id.ll_report).performClick();
			Activity page = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
			ListView list = first(page.getWindow().getDecorView(), ListView.class);
			assertEquals(Arrays.asList(page.getString(R.string.History_title_txt), reports.list()[0], recordings.list()[0]), texts(list, android.R.id.text1));
			list.performItemClick(list.getChildAt(2), 2, 2);
			waitFor(() -> texts(page.getWindow().getDecorView(), android.R.id.text2).equals(Arrays.asList("800 rpm   (800.0 - 800.0)")));
			// Played, the values step through the recording to its last.
			page.findViewById(R.id.btn_play).performClick();
			waitFor(() -> texts(page.getWindow().getDecorView(), android.R.id.text2).equals(Arrays.asList(last)), 30);
		} finally {
			vci.close();
		}
	}
}
