package com.renvenix.x431pro.utils.date;

/**
 * Date patterns the app shows dates in (java.text.SimpleDateFormat patterns).
 */
public final class DateFormats {
	/** The date and time of a diagnosis report, such as "2024-05-01 14:30:05". */
	public static final String REPORT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private DateFormats() {
	}
}
