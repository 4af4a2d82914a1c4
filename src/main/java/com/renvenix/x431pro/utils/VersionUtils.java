package com.renvenix.x431pro.utils;

/**
 * Compares software version numbers such as "V10.12": a leading "V" is ignored and the numbers
 * between the dots are compared one by one.
 */
public final class VersionUtils {
	private VersionUtils() {
	}

	/**
	 * True when version is newer than other; an empty other counts as older than any version.
	 */
	public static boolean isNewer(String version, String other) {
		if (version == null || version.trim().length() == 0) {
			return false;
		}
		if (other == null || other.trim().length() == 0) {
			return true;
		}
		return compare(version, other) > 0;
	}

	/**
	 * Below 0, 0 or above 0 as the first version is older than, the same as or newer than the
	 * second; missing parts count as 0 and parts that are not numbers compare as text.
	 */
	public static int compare(String first, String second) {
		String[] a = strip(first).split("\\.");
		String[] b = strip(second).split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i] : "0";
			String y = i < b.length ? b[i] : "0";
			int result;
			try {
				result = Long.compare(Long.parseLong(x), Long.parseLong(y));
			} catch (NumberFormatException e) {
				result = x.compareToIgnoreCase(y);
			}
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	private static String strip(String version) {
		String text = version == null ? "" : version.trim();
		if (text.startsWith("V") || text.startsWith("v")) {
			text = text.substring(1);
		}
		return text.isEmpty() ? "0" : text;
	}
}
