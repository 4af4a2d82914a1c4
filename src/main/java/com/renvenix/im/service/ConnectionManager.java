package com.renvenix.im.service;

import android.util.Log;

/**
 * The link to the IM server. The IM server and its client library are not part of this build:
 * connect() is logged and the link stays down.
 */
public final class ConnectionManager {
	private static ConnectionManager instance;

	private ConnectionManager() {
	}

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public void connect() {
		Log.w("ConnectionManager", "no IM server in this build; not connected");
	}
}
