/*
 * Handles a tap on a history row's continue-diagnosis button for one fixed position. In selection
 * mode it only toggles that row's selection on the adapter. Otherwise it reads the matching
 * VehicleInfo from the fragment and resolves the local software version and vehicle path through
 * ActivityNavigator. It then fills the shared DiagnoseInfo singleton and sends a HISTORY_DIAG
 * broadcast that carries the launch parameters in a Bundle.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.history.HistoryFragment;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.ClickFilter;

/**
 * Description:继续诊断点击事件
 * 
 */

class DiagnoseClickListener implements View.OnClickListener {

	final VehicleAdapter adapter;
	final int position;

	DiagnoseClickListener(VehicleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectMode) {
			// 选择模式下切换该项的选中状态
			adapter.toggleSelection(position);
		} else {
			if (adapter.fragment != null) {
				HistoryFragment fragment = adapter.fragment;
				// The position indexes the fragment's vehicleInfoList, while the adapter binds
				// rows from its own items, so both lists must be in the same order for the click
				// to match the row shown.
				VehicleInfo info = fragment.vehicleInfoList.get(position);
				// 防止短时间内重复点击
				if (info != null && !ClickFilter.isFastClick(3000L)) {
					String path = info.getPath();
					String packageId = ActivityNavigator.getPackageIdFromPath(path);
					String version = ActivityNavigator.getLocalVersion(fragment.mContext, packageId);
					// When no local version is found for the packageId derived from the record's
					// path, the user gets a toast and nothing is broadcast.
					if (TextUtils.isEmpty(version)) {
						ToastUtils.showToast(fragment.getActivity(),
								fragment.mContext.getString(R.string.no_this_carversion));
						return;
					}
					String vehicleDir = ActivityNavigator.getVehicleDirFromPath(path);
					String vehiclePath = ActivityNavigator.getVehiclePath(fragment.mContext, vehicleDir, version);
					Bundle bundle = new Bundle();
					bundle.putString("path", vehiclePath);
					// The same language name is stored under both the language key and the softLan
					// key.
					bundle.putString("language", AndroidToLan.getIdToLanName(info.getLanguage()));
					bundle.putString("serialNo", info.getSN());
					bundle.putString("carName", ActivityNavigator.getCarName(fragment.mContext, info.getVehicleUID()));
					bundle.putString("softPackageid", info.getVehicleUID());
					bundle.putString("softVersion", version);
					bundle.putString("softLan", AndroidToLan.getIdToLanName(info.getLanguage()));
					bundle.putInt("VID", info.getVehicleId());
					// Clearing first keeps the make, model, year, engine and VIN of an earlier
					// session from carrying over into this one.
					DiagnoseInfo.getInstance().clear();
					DiagnoseInfo.getInstance().setMake(info.getMark());
					DiagnoseInfo.getInstance().setModel(info.getModel());
					DiagnoseInfo.getInstance().setYear(info.getYear());
					DiagnoseInfo.getInstance().setEngine(info.getEngine());
					DiagnoseInfo.getInstance().setVin(info.getVIN());
					Intent intent = new Intent("HISTORY_DIAG");
					intent.putExtras(bundle);
					fragment.getActivity().sendBroadcast(intent);
				}
			}
		}
	}
}
