/*
 * Handles a tap on a history row for one fixed position. In selection mode it toggles that row's
 * selection on the adapter; otherwise it passes the position to the fragment's onVehicleItemClick
 * when a fragment is attached.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

/**
 * Description:选择事件点击事件总状态
 * 
 */
class SelectClickListener implements View.OnClickListener {

	final VehicleAdapter adapter;
	final int position;

	SelectClickListener(VehicleAdapter adapter, int position) {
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
				adapter.fragment.onVehicleItemClick(position);
			}
		}
	}
}
