package com.renvenix.x431pro.module.soft.api;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.soft.model.SoftInfoResult;
import com.renvenix.x431pro.module.soft.model.SoftListResponse;


/**
 * Software package lists from the back-end.
 */
public class SoftListRemoteSource {
	private final Context context;

	public SoftListRemoteSource(Context context) {
		this.context = context;
	}

	/**
	 * Every package of a product; versionCode picks the edition of the list.
	 */
	public SoftListResponse fetchSoftList(String productType, String versionCode) throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("productType", productType);
		params.put("versionCode", versionCode);
		return post(ServerUrl.SOFT_LIST, params, SoftListResponse.class);
	}

	/**
	 * The packages the device has bought, in the language wanted or else the default one. Needs
	 * the user signed in.
	 */
	public SoftInfoResult fetchSoftInfo(String serialNo, String lanId, String defaultLanId) throws HttpRequestException {
		return post(ServerUrl.PURCHASED_SOFT_LIST, deviceParams(serialNo, lanId, defaultLanId), SoftInfoResult.class);
	}

	/**
	 * The public packages the device may download, in the language wanted or else the default
	 * one.
	 */
	public SoftListResponse querySoftList(String serialNo, String lanId, String defaultLanId) throws HttpRequestException {
		return post(ServerUrl.PUBLIC_SOFT_LIST, deviceParams(serialNo, lanId, defaultLanId), SoftListResponse.class);
	}

	/**
	 * The device, the languages and the signed-in user (user id and token).
	 */
	private RequestParams deviceParams(String serialNo, String lanId, String defaultLanId) {
		RequestParams params = new RequestParams();
		SettingsStore store = SettingsStore.getInstance(context);
		params.put("user_id", store.get("user_id"));
		params.put("token", store.get("token"));
		params.put("serialNo", serialNo);
		params.put("lanId", lanId);
		params.put("defaultLanId", defaultLanId);
		return params;
	}

	private <T> T post(String path, RequestParams params, Class<T> type) throws HttpRequestException {
		return HttpClient.getInstance(context).post(ServerUrl.getUrl(context, path), params, type);
	}
}
