/*
 * Prints a throwable's stack trace into an in-memory writer and returns it as text; a null
 * throwable gives an empty string.
 */
package com.app.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A throwable's stack trace as text.
 */
public final class StackTraceUtils {
	private StackTraceUtils() {
	}

	public static String toStackTraceString(Throwable t) {
		if (t == null) {
			return "";
		}
		// 512 is only the starting capacity; the StringWriter grows to fit a longer trace.
		StringWriter sw = new StringWriter(512);
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
