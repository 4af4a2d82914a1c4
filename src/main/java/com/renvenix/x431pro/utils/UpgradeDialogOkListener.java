package com.renvenix.x431pro.utils;

import android.view.View;

/**
 * A click starts the download of the app's newer version (DeviceInfoUtils.downloadApk).
 */
final class UpgradeDialogOkListener implements View.OnClickListener {
	final DeviceInfoUtils owner;

	UpgradeDialogOkListener(DeviceInfoUtils owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.downloadApk();
	}
}
