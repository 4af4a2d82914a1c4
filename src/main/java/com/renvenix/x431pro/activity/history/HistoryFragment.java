package com.renvenix.x431pro.activity.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.history.adapter.VehicleAdapter;
import com.renvenix.x431pro.module.history.db.HistoryManager;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLauncher;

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

	/**
	 * A row's "continue" (HISTORY_DIAG, from its DiagnoseClickListener): the vehicle's software is
	 * diagnosed again, with the VIN the row set.
	 */
	private final BroadcastReceiver continueReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = new Bundle();
			bundle.putString("Broadcast", "startDiagnoseWithoutSelectVersion");
			bundle.putString("softpackageid", intent.getStringExtra("softPackageid"));
			bundle.putString("versionlist", intent.getStringExtra("softVersion"));
			bundle.putString("carname", intent.getStringExtra("carName"));
			bundle.putString("vin_scan", DiagnoseInfo.getInstance().getVin());
			// The row's record, whose vehicle the listener set in DiagnoseInfo.
			bundle.putInt("VID", intent.getIntExtra("VID", 0));
			DiagnoseLauncher.clear();
			DiagnoseLauncher.launch(getActivity(), null, -1, bundle);
		}
	};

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
		getActivity().registerReceiver(continueReceiver, new IntentFilter("HISTORY_DIAG"));
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(continueReceiver);
		super.onDestroyView();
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
