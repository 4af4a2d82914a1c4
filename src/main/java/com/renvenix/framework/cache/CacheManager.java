package com.renvenix.framework.cache;

import android.app.Activity;

/**
 * The cache of open pages kept in ActivityStack: clear drops pages already finishing, release
 * closes the page on top.
 */
public final class CacheManager {
	private CacheManager() {
	}

	public static void clear() {
		ActivityStack.init();
		ActivityStack.removeFinished();
	}

	public static void release() {
		ActivityStack.init();
		Activity top = ActivityStack.top();
		if (top != null) {
			ActivityStack.pop(top);
		}
	}
}
