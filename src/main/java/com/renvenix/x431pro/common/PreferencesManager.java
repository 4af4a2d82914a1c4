package com.renvenix.x431pro.common;

import android.content.Context;

import com.renvenix.framework.cache.SettingsStore;

/**
 * Wipes the stored settings kept by {@link SettingsStore}.
 */
public final class PreferencesManager {
	private final Context context;

	private PreferencesManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static PreferencesManager getInstance(Context context) {
		return new PreferencesManager(context);
	}

	public void clear() {
		context.getSharedPreferences(SettingsStore.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
