package com.renvenix.x431pro.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders the app keeps its files in.
 */
public final class PathUtils {
	private PathUtils() {
	}

	/**
	 * The app's own folder, ending with a separator so that a file name can follow directly.
	 */
	public static String getDirPath(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator;
	}

	/**
	 * The app's cache folder, ending with a separator.
	 */
	public static String getCachePath(Context context) {
		return context.getCacheDir().getAbsolutePath() + File.separator;
	}

	/**
	 * The folder the vehicle software of a device serial number is installed in, one sub-folder
	 * per make; no separator at the end.
	 */
	public static String getVehicleDir(Context context, String serialNo) {
		return joinPath(new String[]{getDirPath(context) + serialNo, "VEHICLES"});
	}

	/**
	 * The folder downloaded software packages are kept in until they are installed; no
	 * separator at the end.
	 */
	public static String getSoftDownloadPath(Context context) {
		return getDirPath(context) + "download";
	}

	/**
	 * The folder the vehicle software of a device serial number is installed in, one sub-folder
	 * per package: the same folder as getVehicleDir. No separator at the end.
	 */
	public static String getSoftwareDir(Context context, String serialNo) {
		return getVehicleDir(context, serialNo);
	}

	/**
	 * The folder a downloaded package of a device serial number is unpacked into. A package holds
	 * its own folder at the top (BENZ/ICON.INI, BENZ/V10.12/...) and nothing moves it on after
	 * unpacking, so this is the serial number's software folder itself. No separator at the end.
	 */
	public static String getTempDir(Context context, String serialNo) {
		return getSoftwareDir(context, serialNo);
	}

	/**
	 * The folder of one installed version of a package for a device serial number, such as
	 * ".../VEHICLES/BENZ/V10.12".
	 */
	public static String getVersionDir(Context context, String serialNo, String softPackageId, String version) {
		return joinPath(new String[]{getSoftwareDir(context, serialNo), softPackageId, version});
	}

	/**
	 * The parts joined by single separators.
	 */
	public static String joinPath(String[] parts) {
		StringBuilder path = new StringBuilder();
		for (String part : parts) {
			if (part == null || part.length() == 0) {
				continue;
			}
			if (path.length() > 0 && path.charAt(path.length() - 1) != File.separatorChar) {
				path.append(File.separatorChar);
			}
			path.append(path.length() > 0 && part.startsWith(File.separator) ? part.substring(1) : part);
		}
		return path.toString();
	}
}
