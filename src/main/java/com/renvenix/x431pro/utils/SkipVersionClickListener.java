/*
 * On click, saves the given version number under skip_upgrade_apk_version, reaching SettingsStore
 * through the owner's context.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.module.upgrade.model.ApkSoftInfo;

final class SkipVersionClickListener implements View.OnClickListener {

	final DeviceInfoUtils owner;

	final ApkSoftInfo versionInfo;

	SkipVersionClickListener(DeviceInfoUtils owner, ApkSoftInfo versionInfo) {
		this.owner = owner;
		this.versionInfo = versionInfo;
	}

	@Override
	public final void onClick(View view) {
		// Overwrites any earlier value, so only the latest skipped version is kept.
		SettingsStore.getInstance(this.owner.context).putString("skip_upgrade_apk_version", this.versionInfo.getVersionNo());
	}
}
