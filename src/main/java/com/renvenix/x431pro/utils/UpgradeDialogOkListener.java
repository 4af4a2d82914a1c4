package com.renvenix.x431pro.utils;

import android.view.View;

/**
 * A click passes the owner to DeviceInfoUtils.access$2000.
 */
final class UpgradeDialogOkListener implements View.OnClickListener {
	final DeviceInfoUtils owner;

	UpgradeDialogOkListener(DeviceInfoUtils owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		DeviceInfoUtils.access$2000(this.owner);
	}
}
