package com.renvenix.x431pro.activity.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.history.adapter.VehicleAdapter;
import com.renvenix.x431pro.module.history.db.HistoryManager;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of vehicle diagnosis records (the diagnoses HistoryManager keeps, newest first), one row
 * each through VehicleAdapter; a row's button continues that diagnosis. Tapping a row marks it as
 * the chosen one.
 */
public class HistoryFragment extends BaseFragment {
	/** The records shown, in row order. */
	public List<VehicleInfo> vehicleInfoList = new ArrayList<VehicleInfo>();
	private VehicleAdapter adapter;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		vehicleInfoList.clear();
		vehicleInfoList.addAll(HistoryManager.getInstance(inflater.getContext()).getDiagnoses());
		ListView listView = new ListView(inflater.getContext());
		adapter = new VehicleAdapter(inflater.getContext());
		adapter.items = vehicleInfoList;
		adapter.fragment = this;
		listView.setAdapter(adapter);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.History_title_txt);
	}

	/**
	 * Marks the record at the position as the chosen one.
	 */
	public void onVehicleItemClick(int position) {
		if (adapter != null) {
			adapter.selectedPosition = position;
			adapter.notifyDataSetChanged();
		}
	}
}
