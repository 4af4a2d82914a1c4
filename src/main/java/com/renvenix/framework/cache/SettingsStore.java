/*
 * Keeps one SettingsStore bound to the application context and reads and writes typed values in
 * the private preferences file named by PREFS_NAME. getInstance replaces the held instance only
 * when it is called with a different application context. Each put opens its own editor and
 * applies it. String reads fall back to "" through get, or to a default the caller gives.
 */
package com.renvenix.framework.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, one shared preferences file.
 */
public final class SettingsStore {
	public static final String PREFS_NAME = "SHARE_DATA";
	private static SettingsStore instance;
	private final Context context;
	private final SharedPreferences preferences;

	private SettingsStore(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SettingsStore getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// The check is against the application context, so calls from different activities of one
		// app share a single instance.
		if (instance == null || instance.context != appContext) {
			instance = new SettingsStore(appContext);
		}
		return instance;
	}

	/**
	 * The stored text, or "" when there is none.
	 */
	public String get(String key) {
		return preferences.getString(key, "");
	}

	public String getString(String key) {
		return get(key);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public void removeString(String key) {
		preferences.edit().remove(key).apply();
	}

	/**
	 * The name of the signed-in user.
	 */
	public String getUserName() {
		return get("login_username");
	}

	public void put(String key, String value) {
		// apply() writes to disk in the background, so a read straight after already sees the new
		// value from memory.
		preferences.edit().putString(key, value).apply();
	}

	/**
	 * These overloads go by the static type of value, so put(key, 5L) stores a long, and getInt on
	 * that key then throws ClassCastException.
	 */
	public void put(String key, int value) {
		putInt(key, value);
	}

	public void put(String key, boolean value) {
		putBoolean(key, value);
	}

	public void put(String key, long value) {
		putLong(key, value);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).apply();
	}
}
