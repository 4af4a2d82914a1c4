package com.renvenix.easydiag.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The personal details page's area: a country with provinces, one of its provinces and a city
 * picked in turn are saved on the back-end, and the area page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaTest extends MainScreenTestBase {

	@Test
	public void picksAnArea() throws Exception {
		server.addArea("country", "143", "China", null);
		server.addArea("country", "49", "Germany", null);
		server.addArea("province", "31", "Shanghai", "143");
		server.addArea("province", "11", "Beijing", "143");
		server.addArea("city", "3101", "Pudong", "31");
		Activity main = logInToMain("joe@mail.test", "secret12");
		openTab(main, 2);
		main.findViewById(R.id.iv_edit_info).performClick();
		Activity details = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
		ListView rows = first(details.getWindow().getDecorView(), ListView.class);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity area = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(details)).setup().get();
		pick(area, "China");
		pick(area, "Shanghai");
		pick(area, "Pudong");
		waitFor(area::isFinishing);
		assertArrayEquals(new String[] {"143", "31", "3101"}, server.area("joe@mail.test"));
	}

	/** Clicks the row of the area list that shows the name, once it shows. */
	private static void pick(Activity area, String name) throws Exception {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return texts(area.findViewById(R.id.lv_area), R.id.tv_area_name).contains(name);
		});
		ListView list = (ListView) area.findViewById(R.id.lv_area);
		int position = texts(list, R.id.tv_area_name).indexOf(name);
		list.performItemClick(list.getChildAt(position), position, position);
	}
}
