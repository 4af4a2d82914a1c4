// Stand-in for the Logger library (com.orhanobut:logger, not served; the code calls its obfuscated name).
package com.orhanobut.logger;

import android.util.Log;

/**
 * The Logger facade: a(message) logs a debug line under the tag "PRETTY_LOGGER".
 */
public final class g {
	private g() {
	}

	public static void a(String message) {
		Log.d("PRETTY_LOGGER", String.valueOf(message));
	}
}
