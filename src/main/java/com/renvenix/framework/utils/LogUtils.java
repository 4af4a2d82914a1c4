package com.renvenix.framework.utils;

import android.util.Log;

/**
 * Debug log switch shared by the app; nothing is written while it is off.
 */
public final class LogUtils {
	private static boolean enabled = false;

	private LogUtils() {
	}

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static void log(String tag, String msg) {
		if (enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
