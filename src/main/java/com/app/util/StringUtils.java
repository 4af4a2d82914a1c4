package com.app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * Null-safe text helpers of the online diagnostic service and its HTTP client.
 */
public final class StringUtils {
	private StringUtils() {
	}

	/**
	 * True for null, "" or only white space.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/**
	 * True for null, white space only or the literal text "null" (as stored by code that wrote a
	 * null value as text).
	 */
	public static boolean isNullOrBlank(String s) {
		return isBlank(s) || "null".equalsIgnoreCase(s.trim());
	}

	/**
	 * The trimmed text, or "" for null.
	 */
	public static String trimToEmpty(String s) {
		return s == null ? "" : s.trim();
	}

	/**
	 * The trimmed text, or "" for null and for the literal text "null".
	 */
	public static String trimNullLiteral(String s) {
		String t = trimToEmpty(s);
		return "null".equalsIgnoreCase(t) ? "" : t;
	}

	/**
	 * "true"/"false" (any case, trimmed) as a boolean; anything else gives the default.
	 */
	public static boolean toBooleanOrDefault(String s, boolean defaultValue) {
		String t = trimToEmpty(s);
		if ("true".equalsIgnoreCase(t)) {
			return true;
		}
		if ("false".equalsIgnoreCase(t)) {
			return false;
		}
		return defaultValue;
	}

	/**
	 * Decodes %xx escapes and '+' as UTF-8; null stays null, text that does not decode is returned
	 * as given.
	 */
	public static String urlDecode(String s) {
		if (s == null) {
			return null;
		}
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	/**
	 * The system's default locale as a language tag, e.g. "en-US".
	 */
	public static String defaultLocaleTag() {
		return Locale.getDefault().toLanguageTag();
	}

	/**
	 * Text of at most maxLength characters: longer text is cut and ends with the suffix.
	 */
	public static String truncateWithSuffix(int maxLength, String suffix, String s) {
		if (s == null || s.length() <= maxLength) {
			return s;
		}
		String end = suffix == null ? "" : suffix;
		if (maxLength <= end.length()) {
			return s.substring(0, Math.max(maxLength, 0));
		}
		return s.substring(0, maxLength - end.length()) + end;
	}
}
