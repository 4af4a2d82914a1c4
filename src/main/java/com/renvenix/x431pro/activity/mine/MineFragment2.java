package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.Arrays;

/**
 * Page that shows and edits the signed-in user's personal details: the area row opens the
 * country list (AreaListFragment2, then the provinces and cities where a country has them) in a
 * page of its own, which closes once the area is saved. Opened in ContainerOldActivity.
 */
public class MineFragment2 extends BaseFragment {

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView rows = new ListView(inflater.getContext());
		rows.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1,
				Arrays.asList(getString(R.string.mine_tv_country))));
		rows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startOldFragment(null, AreaListFragment2.class);
			}
		});
		return rows;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_edit_info);
	}
}
