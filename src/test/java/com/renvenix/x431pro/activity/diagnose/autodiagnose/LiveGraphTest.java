package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.datastream.DiagnoseSession;
import com.renvenix.x431pro.activity.mine.playback.PlaybackGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * An item that the live values hold only in their later frames (a drawer choice) is graphed with
 * its latest values, up to the graph's span, when tapped and as frames come in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGraphTest extends BackendTestBase {

	@Test
	public void graphsTheLatestValuesOfAnItemTheLaterFramesHold() throws Exception {
		DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		DiagnoseGraphFragment graph = new DiagnoseGraphFragment();
		diagnose.addFragment(graph, null, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 138; i++) {
			receive(i >= 120);
		}
		shadowOf(Looper.getMainLooper()).idle();
		GridView cells = first(graph.getView(), GridView.class);
		cells.performItemClick(cells.getChildAt(1), 1, 1);
		assertEquals(18, points(graph));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		receive(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(19, points(graph));
	}

	/** A frame of the engine speed, and the coolant when asked. */
	private static void receive(boolean withCoolant) {
		List<BasicDataStreamBean> frame = new ArrayList<>();
		frame.add(item("Engine speed", "800"));
		if (withCoolant) {
			frame.add(item("Coolant", "90"));
		}
		DiagnoseSession.controller.dispatch(frame);
	}

	private static BasicDataStreamBean item(String title, String value) {
		BasicDataStreamBean item = new BasicDataStreamBean();
		item.setTitle(title);
		item.setUnit("");
		item.setValue(value);
		return item;
	}

	/** The number of points the graph draws. */
	private static int points(DiagnoseGraphFragment graph) throws Exception {
		Field series = PlaybackGraph.class.getDeclaredField("series");
		series.setAccessible(true);
		return ((List<?>) ((List<?>) series.get(graph.getView().findViewById(R.id.graph_view))).get(0)).size();
	}
}
