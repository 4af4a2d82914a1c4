// Stand-in for OkGo (not served by any registry).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo (not served by any registry): turns an HTTP answer into a result and
 * receives it, or the failure, on the main thread.
 */
public interface Callback<T> {
	T convertResponse(okhttp3.Response response) throws Throwable;

	void onSuccess(Response<T> response);

	void onError(Response<T> response);
}
