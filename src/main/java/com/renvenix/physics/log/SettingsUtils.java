package com.renvenix.physics.log;

import android.content.Context;

import com.renvenix.framework.cache.SettingsStore;

/**
 * Reads the app's stored settings for the device layer.
 */
public final class SettingsUtils {
	private SettingsUtils() {
	}

	/**
	 * The stored setting, or "" when there is none.
	 */
	public static String getProperty(Context context, String key) {
		return SettingsStore.getInstance(context).getString(key, "");
	}
}
