// Stand-in for OkGo (not served by any registry).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.FormBody;

/**
 * Stand-in for OkGo (not served by any registry): a POST request; the parameters go in a form
 * body.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
	public PostRequest(String url) {
		super(url);
	}

	@Override
	public okhttp3.Request.Builder generateRequest() {
		FormBody.Builder body = new FormBody.Builder();
		for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
			body.add(entry.getKey(), entry.getValue());
		}
		return new okhttp3.Request.Builder().url(url).post(body.build());
	}
}
