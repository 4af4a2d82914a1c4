package com.renvenix.framework.network.request;

import com.renvenix.framework.utils.LogUtils;

/**
 * Cancels requests by the id they were started with, as a screen does when it closes.
 * <p>
 * Requests are run by NetworkManager, which keeps no handle to stop a request by: one that has
 * started runs to its end and still reports to its callback, so the callback must bear being
 * called after its screen has closed. Until NetworkManager can stop a request, a cancellation is
 * only written to the log.
 */
public final class RequestManager {
	private static final String TAG = "RequestManager";

	private RequestManager() {
	}

	public static void cancelRequest(int what) {
		LogUtils.debug(TAG, "cancel request " + what + ": it runs to its end");
	}
}
