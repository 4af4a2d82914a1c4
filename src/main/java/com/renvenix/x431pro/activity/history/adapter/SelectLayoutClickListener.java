package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

/**
 * A tap on the area around a row's select box picks or unpicks that row, as the box does.
 */
class SelectLayoutClickListener implements View.OnClickListener {
	final VehicleAdapter adapter;
	final int position;

	SelectLayoutClickListener(VehicleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleSelection(position);
	}
}
