package com.renvenix.physics.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The log configuration of the app: debug logging is on in a debuggable build only.
 */
public final class LogConfig {
	private static LogConfig instance;

	/** True when debug logging is on (see Logger.init). */
	public final boolean config;

	private LogConfig(Context context) {
		config = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static synchronized LogConfig getInstance(Context context) {
		if (instance == null) {
			instance = new LogConfig(context);
		}
		return instance;
	}
}
