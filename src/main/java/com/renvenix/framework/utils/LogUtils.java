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

	/**
	 * True while the debug log is switched on.
	 */
	public static boolean isDebug() {
		return enabled;
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void d(String tag, Object msg) {
		if (enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (enabled) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	/**
	 * The same as d.
	 */
	public static void print(String tag, String msg) {
		d(tag, msg);
	}

	/**
	 * A verbose line, written only while the switch is on.
	 */
	public static void trace(String tag, String msg) {
		if (enabled) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	/**
	 * Errors are written even while the switch is off.
	 */
	public static void logError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * Errors are written even while the switch is off; the same as logError.
	 */
	public static void error(String tag, String msg) {
		logError(tag, msg);
	}

	/**
	 * Writes the exception with its stack trace, even while the switch is off.
	 */
	public static void logException(Throwable e) {
		Log.e("LogUtils", String.valueOf(e), e);
	}
}
