// Stand-in for OkGo (not served by any registry).
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo (not served by any registry): builds HTTP requests that run on the served
 * okhttp client.
 */
public final class OkGo {
	private static final OkGo INSTANCE = new OkGo();
	private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
			.connectTimeout(30, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.writeTimeout(60, TimeUnit.SECONDS)
			.build();

	private OkGo() {
	}

	public static OkGo getInstance() {
		return INSTANCE;
	}

	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	public static <T> GetRequest<T> get(String url) {
		return new GetRequest<>(url);
	}

	public static <T> PostRequest<T> post(String url) {
		return new PostRequest<>(url);
	}
}
