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
			versionCode = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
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
	 * Asks the linked connector for its details (DeviceInfoParser) and checks them as the other
	 * verifyDpu does; false with no link or no reply.
	 */
	public static boolean verifyDpu(Context context, com.renvenix.physics.connection.SocketConnectionInfo link, String serialNo, String basePath) {
		return verifyDpu(context, serialNo, basePath, com.renvenix.physics.device.DeviceInfoParser.parse(link));
	}

	/**
	 * True when the connector's details (as DeviceInfoParser gives them) carry the serial number;
	 * then the download program version it reported is kept in the SerialStore of basePath.
	 */
	public static boolean verifyDpu(Context context, String serialNo, String basePath, String[] infos) {
		if (serialNo == null || serialNo.length() == 0 || infos == null
				|| infos.length <= com.renvenix.physics.device.DeviceInfoParser.INDEX_DOWNLOAD_VERSION
				|| !serialNo.equals(infos[com.renvenix.physics.device.DeviceInfoParser.INDEX_SERIAL_NO])) {
			return false;
		}
		com.renvenix.physics.SerialStore.getInstance(basePath).setVersion(serialNo, infos[com.renvenix.physics.device.DeviceInfoParser.INDEX_DOWNLOAD_VERSION]);
		return true;
	}

	/**
	 * True when a connector is registered on this device (a serial number is stored), so that its
	 * connection is worth checking.
	 */
	public static boolean shouldCheckDevice(Context context) {
		String serialNo = com.renvenix.framework.cache.SettingsStore.getInstance(context).getString("serialNo", "");
		return serialNo != null && serialNo.length() > 0;
	}

	/**
	 * The newest version of the package installed in the serial number's software folder; "" when
	 * none is.
	 */
	public static String getLocalVersion(String softPackageId, String serialNo, Context context) {
		return com.renvenix.x431pro.utils.database.DatabaseManager.getMaxVersion(
				PathUtils.joinPath(new String[]{PathUtils.getSoftwareDir(context, serialNo), softPackageId}));
	}

	/**
	 * The newest installed version of the package for the serial number that has the language;
	 * "" when none is.
	 */
	public static String getLocalVersion(String softPackageId, String lanId, Context context, String serialNo) {
		return com.renvenix.x431pro.utils.database.DatabaseManager.getInstance(context).queryVersion(serialNo,
				softPackageId, com.renvenix.framework.utils.locale.LocaleUtils.getRegionValue(lanId));
	}

	/**
	 * The packages of the list that can still be updated: those whose use has not expired.
	 */
	public static java.util.List<com.renvenix.x431pro.module.soft.model.SoftItem> filterSoftList(
			java.util.List<com.renvenix.x431pro.module.soft.model.SoftItem> list, Context context) {
		java.util.List<com.renvenix.x431pro.module.soft.model.SoftItem> kept = new java.util.ArrayList<>();
		for (com.renvenix.x431pro.module.soft.model.SoftItem item : list) {
			if (!item.getExpired()) {
				kept.add(item);
			}
		}
		return kept;
	}

	/**
	 * Sorts the list in place by package name, ignoring case, and returns it.
	 */
	public static java.util.List<com.renvenix.x431pro.module.soft.model.SoftItem> sortSoftList(
			java.util.List<com.renvenix.x431pro.module.soft.model.SoftItem> list) {
		java.util.Collections.sort(list, new java.util.Comparator<com.renvenix.x431pro.module.soft.model.SoftItem>() {
			@Override
			public int compare(com.renvenix.x431pro.module.soft.model.SoftItem a, com.renvenix.x431pro.module.soft.model.SoftItem b) {
				return String.valueOf(a.getSoftName()).compareToIgnoreCase(String.valueOf(b.getSoftName()));
			}
		});
		return list;
	}
}
