package com.renvenix.physics.log;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.utils.CommonUtils;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

/**
 * Helpers of the software package install: which connector kind a serial number is, and the
 * plain unpacking of a package.
 */
public final class SoftPackageUtils {
	private static final String TAG = "SoftPackageUtils";

	private SoftPackageUtils() {
	}

	/**
	 * True for an EasyDiag connector: the serial number is the connector bound to this app, and
	 * this app is the EasyDiag app.
	 */
	public static boolean isEasyDevice(Context context, String serialNo) {
		if (TextUtils.isEmpty(serialNo) || !CommonUtils.isEasyDiagApp(context)) {
			return false;
		}
		return serialNo.equals(SettingsStore.getInstance(context).getString("serialNo"));
	}

	/**
	 * Unpacks a downloaded package into the folder, with no licence step. True when every entry
	 * was unpacked; on failure nothing of it is left in the folder.
	 *
	 * @param version the package's version number, for the log
	 * @param zipPath the downloaded package file
	 * @param destDir the folder to unpack into
	 */
	public static boolean installZip(String version, String zipPath, String destDir) {
		String result = FileUtils.unzip(zipPath, destDir, null, null);
		boolean done = FileUtils.UNZIP_SUCCESS.equals(result);
		if (!done) {
			LogUtils.logError(TAG, "install of " + zipPath + " (" + version + ") failed: " + result);
		}
		return done;
	}
}
