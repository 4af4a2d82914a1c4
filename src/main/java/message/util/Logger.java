package message.util;

import android.util.Log;

/**
 * Debug log of the IM code.
 */
public final class Logger {
	private Logger() {
	}

	public static void log(String tag, String message) {
		Log.d(tag == null ? "IM" : tag, String.valueOf(message));
	}
}
