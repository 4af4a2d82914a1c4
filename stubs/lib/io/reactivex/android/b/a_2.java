// Stand-in for RxJava 2 under obfuscated names (not served under these names).
package io.reactivex.android.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Stand-in for RxAndroid under the obfuscated name the app calls (not served under this name):
 * the AndroidSchedulers class.
 */
public final class a_2 {
	private a_2() {
	}

	/**
	 * AndroidSchedulers.mainThread().
	 */
	public static Scheduler a() {
		return AndroidSchedulers.mainThread();
	}
}
