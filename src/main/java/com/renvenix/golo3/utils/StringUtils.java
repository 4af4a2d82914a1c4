package com.renvenix.golo3.utils;

/**
 * Text checks.
 */
public final class StringUtils {
	private StringUtils() {
	}

	/**
	 * True for null and "".
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
