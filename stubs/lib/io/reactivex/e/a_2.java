// Stand-in for RxJava 2 under obfuscated names (not served under these names).
package io.reactivex.e;

import io.reactivex.d_2;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Stand-in for RxJava 2 under the obfuscated name the app calls (not served under this name):
 * the RxJavaPlugins class.
 */
public final class a_2 {
	private a_2() {
	}

	/**
	 * onAssembly: the single as the installed assembly hook returns it.
	 */
	public static <T> d_2<T> a(d_2<T> source) {
		return new d_2<>(RxJavaPlugins.onAssembly(source));
	}
}
