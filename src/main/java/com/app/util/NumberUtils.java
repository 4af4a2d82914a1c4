package com.app.util;

import java.security.SecureRandom;

/**
 * Number parsing that never throws, and numbers as big-endian bytes.
 */
public final class NumberUtils {
	private static final SecureRandom RANDOM = new SecureRandom();

	private NumberUtils() {
	}

	/**
	 * A random 16-digit decimal code, e.g. for a multipart boundary.
	 */
	public static String randomCode() {
		StringBuilder sb = new StringBuilder(16);
		for (int i = 0; i < 16; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}

	/**
	 * The 8 big-endian bytes of a long.
	 */
	public static byte[] longToBytes(long value) {
		byte[] b = new byte[8];
		for (int i = 7; i >= 0; i--) {
			b[i] = (byte) value;
			value >>= 8;
		}
		return b;
	}

	/**
	 * The short 1 as 2 big-endian bytes.
	 */
	public static byte[] oneAsShortBytes() {
		return new byte[] { 0, 1 };
	}

	public static int parseIntOrZero(String s) {
		return parseInt(s, 0);
	}

	public static int parseIntOrDefault100(String s) {
		return parseInt(s, 100);
	}

	/**
	 * The long value of the text, or 0 when it is blank or not a number.
	 */
	public static long parseLong(String s) {
		try {
			return Long.parseLong(StringUtils.trimToEmpty(s));
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public static long parseLongValue(String s) {
		return parseLong(s);
	}

	private static int parseInt(String s, int defaultValue) {
		try {
			return Integer.parseInt(StringUtils.trimToEmpty(s));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
