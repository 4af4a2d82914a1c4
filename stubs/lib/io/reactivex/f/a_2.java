// Stand-in for RxJava 2 under obfuscated names (not served under these names).
package io.reactivex.f;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RxJava 2 under the obfuscated name the app calls (not served under this name):
 * the Schedulers class.
 */
public final class a_2 {
	private a_2() {
	}

	/**
	 * Schedulers.io(): threads for blocking work such as network calls.
	 */
	public static Scheduler a() {
		return Schedulers.io();
	}
}
