package com.renvenix.diagnosemodule.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Questions about the other apps installed on the device.
 */
public final class SystemAppTools {
	private SystemAppTools() {
	}

	/**
	 * True when the app with the package name is installed.
	 */
	public static boolean getAppsIsExist(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
