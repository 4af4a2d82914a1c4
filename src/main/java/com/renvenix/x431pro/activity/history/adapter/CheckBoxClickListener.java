package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

/**
 * A tap on a row's select box or on its select layout picks or unpicks that row.
 */
class CheckBoxClickListener implements View.OnClickListener {
	final VehicleAdapter adapter;
	final int position;

	CheckBoxClickListener(VehicleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleSelection(position);
	}
}
