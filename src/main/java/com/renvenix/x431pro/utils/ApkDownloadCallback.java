/*
 * Relays results of an app upgrade download to the handler of its DeviceInfoUtils owner, and for
 * three result codes deletes the apk file whose name is built from stored version data. Status
 * reports collapse into one fixed message, while result codes are sent unchanged as the message
 * what value; a zero code sends nothing in either callback.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;
import com.renvenix.x431pro.activity.upgrade.util.ApkFileHelper;
import com.renvenix.x431pro.module.upgrade.model.ApkSoftInfo;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.google.gson.Gson;

import java.io.File;

final class ApkDownloadCallback extends UpgradeCallback {
	final DeviceInfoUtils owner;

	final ApkFileHelper upgradeInfo;

	ApkDownloadCallback(DeviceInfoUtils owner, ApkFileHelper upgradeInfo) {
		super();
		this.owner = owner;
		this.upgradeInfo = upgradeInfo;
	}

	@Override
	public final void onStatus(String name, int code) {
		// Any non-zero status, whatever its value, becomes the fixed message -116; with no handler
		// the report is dropped.
		if (code != 0) {
			if (this.owner.handler != null) {
				this.owner.handler.sendEmptyMessage(-116);
			}
		}

	}

	@Override
	public final void onResult(String name, int code) {
		if (code != 0) {
			if (this.owner.handler != null) {
				this.owner.handler.sendEmptyMessage(code);
			}

			// On these failures the downloaded apk is removed
			if (code == -2 || code == -7 || code == -6) {
				// The file name comes from the apk_soft_info JSON kept in settings; an empty
				// setting, a null parse result or an empty version number ends the cleanup with
				// nothing deleted.
				String softInfoJson = SettingsStore.getInstance(this.owner.context).getString("apk_soft_info");
				if (!TextUtils.isEmpty(softInfoJson)) {
					ApkSoftInfo softInfo = new Gson().fromJson(softInfoJson, ApkSoftInfo.class);
					if (softInfo != null && !TextUtils.isEmpty(softInfo.getVersionNo())) {
						String fileName = this.upgradeInfo.getApkFileName(softInfo.getVersionNo());
						if (!TextUtils.isEmpty(fileName)) {
							// The apk directory path is joined directly to the file name, so it is
							// expected to end with a separator.
							String filePath = PathUtils.getApkDir(this.owner.context) + fileName;
							File file = new File(filePath);
							if (file.exists()) {
								FileUtils.deleteFile(filePath);
							}
						}
					}
				}
			}
		}

	}
}
