/*
 * Click listener with an empty onClick; it keeps a DeviceInfoUtils reference yet reacts to no
 * click.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

final class UpgradeDialogCancelListener implements View.OnClickListener {

	final DeviceInfoUtils owner;

	UpgradeDialogCancelListener(DeviceInfoUtils owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
	}
}
