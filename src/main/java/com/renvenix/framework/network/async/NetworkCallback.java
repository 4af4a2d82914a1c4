package com.renvenix.framework.network.async;

import com.renvenix.framework.network.http.HttpRequestException;

/**
 * A request run by {@link NetworkManager}: doInBackground runs off the main thread, onSuccess or
 * onFailure on it.
 */
public interface NetworkCallback {
	Object doInBackground(int what) throws HttpRequestException;

	void onSuccess(int what, Object result);

	void onFailure(int what, int status, Object message);
}
