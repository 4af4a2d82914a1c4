package com.renvenix.x431pro.utils;

import android.os.Build;
import android.os.Process;

/**
 * Whether the app runs as a 32-bit or a 64-bit process; the back-end serves software built for
 * it.
 */
public final class ApkBitUtils {
	private ApkBitUtils() {
	}

	/**
	 * "64" in a 64-bit process, else "32".
	 */
	public static String getApkBit() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return Process.is64Bit() ? "64" : "32";
		}
		String arch = System.getProperty("os.arch", "");
		return arch.contains("64") ? "64" : "32";
	}
}
