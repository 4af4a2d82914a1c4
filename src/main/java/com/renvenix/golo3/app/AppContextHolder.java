package com.renvenix.golo3.app;

import android.content.Context;

/**
 * Application-wide values for code that has no context of its own; the application sets them at
 * start.
 */
public final class AppContextHolder {
	/** The application context; null until the application sets it. */
	public static Context context;
	/** True when the server reports the user's region as the US. */
	public static boolean isUsRegion;
	/** The server port of the user's region ("1522" US, "151" CN), as the address list says. */
	public static String serverPort;

	private AppContextHolder() {
	}
}
