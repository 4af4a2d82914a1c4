package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.cache.SettingsStore;

/**
 * The serial number of the connector the app works with (the setting "serialNo").
 */
public final class SerialNoUtils {
	private SerialNoUtils() {
	}

	/**
	 * The connector's serial number, "" when none is set.
	 */
	public static String getSerialNo(Context context) {
		return SettingsStore.getInstance(context).getString("serialNo", "");
	}

	/**
	 * Whether the serial number is the connector's own.
	 */
	public static boolean isLocalSerialNo(Context context, String serialNo) {
		return !TextUtils.isEmpty(serialNo) && serialNo.equals(getSerialNo(context));
	}
}
