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
	 * True when the device has a connected network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return com.renvenix.x431pro.common.UserSessionUtils.isNetworkConnected(context);
	}

	/**
	 * Hides the soft keyboard of the activity's focused view.
	 */
	public static void hideSoftInput(android.app.Activity activity) {
		android.view.View focus = activity == null ? null : activity.getCurrentFocus();
		if (focus != null) {
			((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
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
	 * True for a tap that comes within intervalMs of the last one that got through.
	 */
	public static synchronized boolean isFastClick(long intervalMs) {
		long now = android.os.SystemClock.elapsedRealtime();
		if (now - lastClickTime < intervalMs) {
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

	/**
	 * The height in pixels of the system status bar; 0 when the system does not say.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * True when a connector is registered on this device (a serial number is stored), so that its
	 * connection is worth checking.
	 */
	public static boolean shouldCheckDevice(Context context) {
		String serialNo = com.renvenix.framework.cache.SettingsStore.getInstance(context).getString("serialNo", "");
		return serialNo != null && serialNo.length() > 0;
	}
}
