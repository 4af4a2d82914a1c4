package com.renvenix.x431pro.utils.print;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Prints report pictures on the report printer. This build has no link to a printer, so every
 * print answers NOT_CONNECTED, and the report page offers to connect one.
 */
public final class ImagePrinter {
	/** The result of a print when no printer is connected. */
	public static final int NOT_CONNECTED = 4095;

	private ImagePrinter() {
	}

	/**
	 * Prints the picture on the default printer.
	 */
	public static int print(Context context, Bitmap bitmap) {
		return NOT_CONNECTED;
	}

	/**
	 * Prints the picture on the printer of that name.
	 */
	public static int printTo(Bitmap bitmap, String printerName) {
		return NOT_CONNECTED;
	}
}
