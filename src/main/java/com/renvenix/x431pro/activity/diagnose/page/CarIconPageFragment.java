package com.renvenix.x431pro.activity.diagnose.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the car icon list: the makes of one icon type, narrowed by the search text.
 * Minimal page, to be filled.
 */
public class CarIconPageFragment extends Fragment {
	private ListView listView;
	private final List<String> names = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
		return listView;
	}

	/**
	 * Shows the makes of the list whose name holds the keyword, ignoring case; all of them for an
	 * empty keyword.
	 */
	public void filter(List<CarIcon> icons, String keyword) {
		names.clear();
		if (icons != null) {
			for (CarIcon icon : icons) {
				String name = icon.getLocalizedName(getActivity());
				if (TextUtils.isEmpty(keyword) || (name != null && name.toLowerCase().contains(keyword.toLowerCase()))) {
					names.add(name);
				}
			}
		}
		if (listView != null) {
			((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
		}
	}
}
