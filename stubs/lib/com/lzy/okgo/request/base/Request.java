// Stand-in for OkGo (not served by any registry).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Stand-in for OkGo (not served by any registry): the common part of a request: address,
 * headers, parameters and how many times a failed call is tried again.
 */
public abstract class Request<T, R extends Request> {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	protected final String url;
	protected final Map<String, String> headers = new LinkedHashMap<>();
	protected final Map<String, String> params = new LinkedHashMap<>();
	protected int retryCount;

	protected Request(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public int getRetryCount() {
		return retryCount;
	}

	@SuppressWarnings("unchecked")
	public R headers(String key, String value) {
		if (key != null && value != null) {
			headers.put(key, value);
		}
		return (R) this;
	}

	/**
	 * Adds the parameters; with isReplace a parameter already set under the same name is
	 * replaced, otherwise it is kept.
	 */
	@SuppressWarnings("unchecked")
	public R params(Map<String, String> values, boolean isReplace) {
		if (values != null) {
			for (Map.Entry<String, String> entry : values.entrySet()) {
				if (entry.getValue() == null || (!isReplace && params.containsKey(entry.getKey()))) {
					continue;
				}
				params.put(entry.getKey(), entry.getValue());
			}
		}
		return (R) this;
	}

	@SuppressWarnings("unchecked")
	public R retryCount(int count) {
		retryCount = Math.max(0, count);
		return (R) this;
	}

	/**
	 * The okhttp request with the method and parameters; the headers are added by {@link #getCall}.
	 */
	public abstract okhttp3.Request.Builder generateRequest();

	/**
	 * An okhttp call of this request, with extra headers (such as a Range) added.
	 */
	public Call getCall(Map<String, String> extraHeaders) {
		okhttp3.Request.Builder builder = generateRequest();
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			builder.header(entry.getKey(), entry.getValue());
		}
		if (extraHeaders != null) {
			for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
				builder.header(entry.getKey(), entry.getValue());
			}
		}
		return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
	}

	/**
	 * Runs the request off the main thread, trying again up to retryCount times on a network
	 * failure, and hands the converted answer to the callback on the main thread.
	 */
	public void execute(final Callback<T> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Throwable failure = null;
				for (int attempt = 0; attempt <= retryCount; attempt++) {
					try (okhttp3.Response raw = getCall(null).execute()) {
						if (!raw.isSuccessful()) {
							failure = new IOException("HTTP " + raw.code() + " from " + url);
							break;
						}
						final T body = callback.convertResponse(raw);
						MAIN.post(new Runnable() {
							@Override
							public void run() {
								callback.onSuccess(Response.success(body));
							}
						});
						return;
					} catch (IOException e) {
						failure = e;
					} catch (Throwable e) {
						failure = e;
						break;
					}
				}
				final Throwable error = failure;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callback.onError(Response.<T>error(error));
					}
				});
			}
		}, "OkGo-" + url).start();
	}
}
