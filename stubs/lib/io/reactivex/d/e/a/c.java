// Stand-in for RxJava 2 under obfuscated names (not served under these names).
package io.reactivex.d.e.a;

import io.reactivex.SingleSource;
import io.reactivex.d_2;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleMap;

/**
 * Stand-in for RxJava 2 under the obfuscated name the app calls (not served under this name):
 * the single-map operator, the source's value turned by the mapper.
 */
public final class c<T, R> extends d_2<R> {
	public c(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
		super(new SingleMap<T, R>(source, mapper));
	}
}
