package com.renvenix.x431pro.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public final class DateFormatter {
	private DateFormatter() {
	}

	/**
	 * The current date and time in the pattern (see DateFormats).
	 */
	public static String formatNow(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}
}
