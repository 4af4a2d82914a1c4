package com.renvenix.socket.c;

import android.util.Log;

/**
 * Debug log of the socket client.
 */
public final class Logger {
	private Logger() {
	}

	public static void log(String tag, String message) {
		Log.d(tag == null ? "SocketClient" : tag, String.valueOf(message));
	}
}
