package com.renvenix.framework.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new message replaces the one on screen.
 */
public final class ToastUtils {
	private static Toast toast;

	private ToastUtils() {
	}

	/**
	 * Called when a screen starts: cancels a toast left from an earlier screen.
	 */
	public static void init() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public static void show(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_LONG);
	}

	public static void showLong(Context context, int resId) {
		showLong(context, context.getString(resId));
	}

	/**
	 * An error message, shown longer than a plain one.
	 */
	public static void showErrorToast(Context context, int resId) {
		showLong(context, resId);
	}

	private static void show(Context context, CharSequence message, int duration) {
		init();
		toast = Toast.makeText(context.getApplicationContext(), message, duration);
		toast.show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showToast(Context context, CharSequence message) {
		show(context, message);
	}

	/**
	 * Shows the text of the string resource as a short toast.
	 */
	public static void showMessage(Context context, int resId) {
		show(context, resId);
	}

	/**
	 * Shows the text of the string resource as a short toast.
	 */
	public static void showTip(Context context, int resId) {
		show(context, resId);
	}

	/**
	 * Shows the text of the string resource as a short toast.
	 */
	public static void showShort(Context context, int resId) {
		show(context, resId);
	}
}
