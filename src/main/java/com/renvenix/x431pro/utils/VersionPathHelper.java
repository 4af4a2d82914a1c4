package com.renvenix.x431pro.utils;

import android.content.Context;

/**
 * The folders installed software versions lie in.
 */
public final class VersionPathHelper {
	private final Context context;

	public VersionPathHelper(Context context) {
		this.context = context;
	}

	/**
	 * The folder of one installed version of a package for a device serial number.
	 */
	public String getVersionDir(String serialNo, String softPackageId, String version) {
		return PathUtils.getVersionDir(context, serialNo, softPackageId, version);
	}
}
