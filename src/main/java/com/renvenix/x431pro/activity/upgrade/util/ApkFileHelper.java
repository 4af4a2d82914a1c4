package com.renvenix.x431pro.activity.upgrade.util;

import android.content.Context;

/**
 * Names the installer files of the app's versions, kept in PathUtils.getApkDir: the package name
 * and the version, such as "com.example.app_V1.02.apk".
 */
public class ApkFileHelper {
	private final Context context;

	public ApkFileHelper(Context context) {
		this.context = context;
	}

	/**
	 * The installer's file name of the version, or "" when no version is given.
	 */
	public String getApkFileName(String versionNo) {
		if (versionNo == null || versionNo.length() == 0) {
			return "";
		}
		return context.getPackageName() + "_" + versionNo + ".apk";
	}
}
