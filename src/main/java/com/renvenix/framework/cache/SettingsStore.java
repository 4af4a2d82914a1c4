package com.renvenix.framework.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, one shared preferences file.
 */
public final class SettingsStore {
	public static final String PREFS_NAME = "settings";
	private static SettingsStore instance;
	private final Context context;
	private final SharedPreferences preferences;

	private SettingsStore(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SettingsStore getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new SettingsStore(appContext);
		}
		return instance;
	}

	public void put(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}
}
