package com.renvenix.golo3.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The size of the device's screen.
 */
public final class ScreenUtils {
	private ScreenUtils() {
	}

	/**
	 * The screen's width and height in pixels, in that order.
	 */
	public static int[] getScreenSize() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return new int[]{metrics.widthPixels, metrics.heightPixels};
	}
}
