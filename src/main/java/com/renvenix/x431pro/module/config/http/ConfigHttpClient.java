package com.renvenix.x431pro.module.config.http;

import android.content.Context;

import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseHttpService;
import com.renvenix.x431pro.module.config.model.ConfigResponse;

/**
 * Fetches the back-end's address list.
 */
public class ConfigHttpClient {
	private final Context context;

	public ConfigHttpClient(Context context) {
		this.context = context;
	}

	/**
	 * GETs the list at the address with the version the app has (config_no); the answer carries
	 * no data when that version is current. Null when the answer is empty.
	 */
	public ConfigResponse fetchConfig(String url, String configNo) throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("config_no", configNo);
		String body = HttpClient.getInstance(context).get(url, params);
		if (body == null || body.trim().length() == 0) {
			return null;
		}
		return BaseHttpService.parseJson(body, ConfigResponse.class);
	}
}
