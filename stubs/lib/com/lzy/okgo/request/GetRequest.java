// Stand-in for OkGo (not served by any registry).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;

/**
 * Stand-in for OkGo (not served by any registry): a GET request; the parameters go in the query.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
	public GetRequest(String url) {
		super(url);
	}

	@Override
	public okhttp3.Request.Builder generateRequest() {
		HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
		for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
			urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
		}
		return new okhttp3.Request.Builder().url(urlBuilder.build()).get();
	}
}
