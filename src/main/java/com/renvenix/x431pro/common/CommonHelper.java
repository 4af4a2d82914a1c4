package com.renvenix.x431pro.common;

import android.content.Context;

/**
 * Shared state the diagnosis needs before its service starts.
 */
public final class CommonHelper {
	/** The application's context, set by init. */
	private static Context appContext;

	private CommonHelper() {
	}

	/**
	 * Keeps the application's context of the screen starting a diagnosis.
	 */
	public static void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}
}
