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
	 * For callers that keep an instance; every helper here is static.
	 */
	public PathUtils(Context context) {
	}

	/**
	 * The app's own folder, ending with a separator so that a file name can follow directly.
	 */
	public static String getDirPath(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator;
	}

	/**
	 * The app's own folder (see getDirPath) of the running application.
	 */
	public static String getPackagePath() {
		return getDirPath(com.renvenix.x431pro.activity.GDApplication.getContext());
	}

	/**
	 * The path of a help file (see HelpFiles) in the app's help folder; "" when the file is not
	 * there.
	 */
	public static String getHelpFilePath(Context context, String fileName) {
		File file = new File(getDirPath(context) + "help" + File.separator + fileName);
		return file.isFile() ? file.getAbsolutePath() : "";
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
	 * The folder diagnostic logs are zipped into before they are sent; no separator at the end.
	 */
	public static String getLogPath(Context context) {
		return getDirPath(context) + "log";
	}

	/**
	 * The root of the app's data: its own folder (see getDirPath), without a separator at the end.
	 */
	public static String getDataRootPath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * The shared storage's root (the "sdcard"), without a separator at the end.
	 */
	@SuppressWarnings("deprecation")
	public static String getSdcardPath(Context context) {
		return android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * The folder downloaded app installers are kept in, ending with a separator so that a file
	 * name can follow directly.
	 */
	public static String getApkDir(Context context) {
		return getDirPath(context) + "apk" + File.separator;
	}

	/**
	 * The folder of the update record (updateRecord.xml), created when missing; no separator at
	 * the end.
	 */
	public static String getUpdateRecordDir(Context context) {
		File dir = new File(getDirPath(context) + "update");
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * The software folder (see getSoftwareDir) of the device serial number in the setting
	 * "serialNo"; no separator at the end.
	 */
	public static String getSoftwarePath(Context context) {
		return getSoftwareDir(context, com.renvenix.framework.cache.SettingsStore.getInstance(context).getString("serialNo", ""));
	}

	/**
	 * True when the path (relative to the software folder, see getSoftwarePath) is set and exists.
	 */
	public static boolean isPathAvailable(Context context, String path) {
		return path != null && path.length() > 0 && new File(getSoftwarePath(context), path).exists();
	}

	/**
	 * True when the folder dir (relative to the software folder, as DIAGNOSE_LIB_PATH) holds a
	 * file whose name contains name, ignoring case; an empty name asks whether it holds any file.
	 */
	public static boolean checkPath(Context context, String dir, String name) {
		if (dir == null || dir.length() == 0) {
			return false;
		}
		File[] files = new File(getSoftwarePath(context), dir).listFiles();
		if (files == null) {
			return false;
		}
		String wanted = name == null ? "" : name.toLowerCase(java.util.Locale.US);
		for (File file : files) {
			if (file.isFile() && file.getName().toLowerCase(java.util.Locale.US).contains(wanted)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The parts joined by single separators.
	 */
	public static String joinPath(String... parts) {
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

	/**
	 * The root of the shared (external) storage, without a separator at the end.
	 */
	@SuppressWarnings("deprecation")
	public static String getStorageRoot(Context context) {
		return android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
