package com.renvenix.framework.utils;

import android.widget.Toast;

/**
 * Shows one toast at a time: a new message replaces the one on screen.
 */
public final class ToastUtils {
	private static Toast toast;

	private ToastUtils() {
	}

	/**
	 * Called when the app starts: cancels a toast left from an earlier screen.
	 */
	public static void init() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
