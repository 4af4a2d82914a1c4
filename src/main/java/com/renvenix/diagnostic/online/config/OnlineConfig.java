package com.renvenix.diagnostic.online.config;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;

import java.math.BigInteger;
import java.security.Key;

/**
 * Built-in configuration of the online diagnostic service, read from the app's settings.
 * <p>
 * The address of the service's base configuration is the setting "dos_server_url", else the
 * app's back-end address (setting "server_url"). The key material that protects the stored device
 * id (secretKey, ivBytes, salt) is not part of this code and stays null: without it the device id
 * is kept in the preferences only, and the encrypted copy on external storage is neither written
 * nor read.
 */
public final class OnlineConfig {
	public static final String KEY_DOS_SERVER_URL = "dos_server_url";
	public static final String KEY_LOG_LEVEL = "dos_log_level";
	public static final String KEY_LOG_TO_FILE = "dos_log_to_file";
	public static final String KEY_LOG_TO_DIAGNOSTIC_LOG = "dos_log_to_diagnostic_log";

	/** AES key of the stored device id; not supplied, see the class comment. */
	public static Key secretKey = null;
	/** AES IV of the stored device id; not supplied. */
	public static byte[] ivBytes = null;
	/** XOR mask of the stored device id; not supplied. */
	public static BigInteger salt = null;

	private OnlineConfig() {
	}

	/**
	 * "scheme://host:port" of the base configuration service, without a trailing slash; "" when
	 * there is no context yet.
	 */
	public static String getProtocolDomainPort() {
		SettingsStore settings = settings();
		if (settings == null) {
			return "";
		}
		String url = settings.getString(KEY_DOS_SERVER_URL, "").trim();
		if (url.isEmpty()) {
			url = settings.getString(ServerUrl.KEY_SERVER_URL, ServerUrl.DEFAULT_SERVER_URL).trim();
		}
		while (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}

	/**
	 * OFF, FATAL, ERROR, WARN, INFO, DEBUG or TRACE; INFO when not set.
	 */
	public static String getLogLevelName() {
		SettingsStore settings = settings();
		String level = settings == null ? "" : settings.getString(KEY_LOG_LEVEL, "").trim();
		return level.isEmpty() ? "INFO" : level;
	}

	public static boolean isLogWriteToFileEnable() {
		SettingsStore settings = settings();
		return settings != null && settings.getBoolean(KEY_LOG_TO_FILE, false);
	}

	public static boolean isLogWriteToDiagnosticLogFileEnable() {
		SettingsStore settings = settings();
		return settings != null && settings.getBoolean(KEY_LOG_TO_DIAGNOSTIC_LOG, false);
	}

	private static SettingsStore settings() {
		Context context = AppEnvironment.getGlobalApplicationContext();
		return context == null ? null : SettingsStore.getInstance(context);
	}
}
