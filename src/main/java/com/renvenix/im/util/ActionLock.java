package com.renvenix.im.util;

import android.os.SystemClock;

/**
 * Guards against the same action being started twice by quick repeated taps.
 */
public final class ActionLock {
	/** How long an action stays locked after it was let through, in milliseconds. */
	private static final long LOCK_TIME = 1000;
	private static long lastTime;

	private ActionLock() {
	}

	/**
	 * True while the last action let through is younger than a second; otherwise the action is
	 * let through (false) and the lock starts again.
	 */
	public static synchronized boolean isLocked() {
		long now = SystemClock.elapsedRealtime();
		if (lastTime != 0 && now - lastTime < LOCK_TIME) {
			return true;
		}
		lastTime = now;
		return false;
	}
}
