package com.renvenix.x431pro.utils.print;

import android.content.Context;

/**
 * Prints text reports on the report printer. This build has no link to a printer, so every print
 * answers ImagePrinter.NOT_CONNECTED.
 */
public final class ReportTextPrinter {
	private ReportTextPrinter() {
	}

	public static int print(Context context, String text) {
		return ImagePrinter.NOT_CONNECTED;
	}
}
