package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Start-up checks and small helpers shared by the screens.
 */
public final class ClickFilter {
	private static final String VERSION_PREFS = "app_version";
	private static final String KEY_VERSION_CODE = "version_code";

	private static final long FAST_CLICK_MS = 800;
	private static long lastClickTime;

	private ClickFilter() {
	}

	/**
	 * True for a tap that comes within 800 ms of the last one that got through, so that a quick
	 * second tap is ignored.
	 */
	public static synchronized boolean isFastClick() {
		long now = android.os.SystemClock.elapsedRealtime();
		if (now - lastClickTime < FAST_CLICK_MS) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * True on the first start of an installed or upgraded version, when the stored settings of an
	 * earlier version must be cleared. The version is remembered apart from those settings.
	 */
	public static boolean check(Context context) {
		long versionCode;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = info.getLongVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFS, Context.MODE_PRIVATE);
		if (prefs.getLong(KEY_VERSION_CODE, -1L) == versionCode) {
			return false;
		}
		prefs.edit().putLong(KEY_VERSION_CODE, versionCode).commit();
		return true;
	}
}
