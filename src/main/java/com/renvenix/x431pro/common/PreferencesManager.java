package com.renvenix.x431pro.common;

import android.content.Context;

import com.renvenix.framework.cache.SettingsStore;

/**
 * The stored settings kept by {@link SettingsStore}: read them, or wipe them.
 */
public final class PreferencesManager {
	private final Context context;

	private PreferencesManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static PreferencesManager getInstance(Context context) {
		return new PreferencesManager(context);
	}

	/**
	 * The stored text setting, or defValue when there is none.
	 */
	public String getString(String key, String defValue) {
		return SettingsStore.getInstance(context).getString(key, defValue);
	}

	public void clear() {
		context.getSharedPreferences(SettingsStore.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
