package com.renvenix.x431pro.activity.diagnose.page;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renvenix.x431pro.activity.diagnose.adapter.DiagnoseListAdapter;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the car icon list: the makes of one icon type in the page's list, narrowed by the
 * search text.
 */
public class CarIconPageFragment extends Fragment {
	private Context context;
	private DiagnoseListAdapter adapter;

	/**
	 * The page whose list shows its makes through the adapter.
	 */
	public static CarIconPageFragment newInstance(Context context, DiagnoseListAdapter adapter) {
		CarIconPageFragment page = new CarIconPageFragment();
		page.context = context;
		page.adapter = adapter;
		return page;
	}

	/**
	 * Shows the makes of the list, as the page shows them (bought or installed, by name), whose
	 * name holds the keyword, ignoring case; all of them for an empty keyword.
	 */
	public void filter(List<CarIcon> icons, String keyword) {
		SparseArray<List<CarIcon>> group = new SparseArray<>();
		group.put(0, icons == null ? new ArrayList<CarIcon>() : icons);
		List<CarIcon> shown = new ArrayList<>();
		for (CarIcon icon : ActivityNavigator.getPageItems(0, ActivityNavigator.filterGroups(group), context)) {
			String name = icon.getLocalizedName(context);
			if (TextUtils.isEmpty(keyword) || (name != null && name.toLowerCase().contains(keyword.toLowerCase()))) {
				shown.add(icon);
			}
		}
		adapter.items = shown;
		adapter.notifyDataSetChanged();
	}
}
