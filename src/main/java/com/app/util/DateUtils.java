package com.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public final class DateUtils {
	/** Locale with plain ASCII digits, for dates inside ids and keys. */
	public static final Locale DEFAULT_LOCALE = Locale.US;

	private DateUtils() {
	}

	public static String formatDate(Date date, String pattern, Locale locale) {
		return new SimpleDateFormat(pattern, locale == null ? DEFAULT_LOCALE : locale).format(date);
	}
}
