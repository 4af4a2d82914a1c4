// Stand-in for RxJava 2 under obfuscated names (not served under these names).
package io.reactivex;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

/**
 * Stand-in for RxJava 2 under the obfuscated name the app calls (not served under this name): a
 * {@link Single}, with its operators under their obfuscated names, each handing on to the served
 * RxJava.
 */
public class d_2<T> extends Single<T> {
	private final SingleSource<T> source;

	public d_2(SingleSource<T> source) {
		this.source = source;
	}

	@Override
	protected void subscribeActual(SingleObserver<? super T> observer) {
		source.subscribe(observer);
	}

	/**
	 * fromCallable: the value the callable returns, computed when subscribed.
	 */
	public static <T> d_2<T> a(Callable<? extends T> callable) {
		return new d_2<>(Single.<T>fromCallable(callable));
	}

	/**
	 * zip: the two values combined by the function once both are there.
	 */
	public static <T1, T2, R> d_2<R> a(d_2<? extends T1> first, d_2<? extends T2> second,
			BiFunction<? super T1, ? super T2, ? extends R> zipper) {
		return new d_2<>(Single.<T1, T2, R>zip(first, second, zipper));
	}

	/**
	 * subscribeOn: subscribes, and so does the work, on the scheduler.
	 */
	public final d_2<T> b(Scheduler scheduler) {
		return new d_2<>(subscribeOn(scheduler));
	}

	/**
	 * observeOn: hands the value or error on on the scheduler.
	 */
	public final d_2<T> a(Scheduler scheduler) {
		return new d_2<>(observeOn(scheduler));
	}

	/**
	 * subscribe: the value to onSuccess, or the error to onError.
	 */
	public final Disposable a(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
		return subscribe(onSuccess, onError);
	}
}
