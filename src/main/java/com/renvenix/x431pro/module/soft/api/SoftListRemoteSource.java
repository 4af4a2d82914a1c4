package com.renvenix.x431pro.module.soft.api;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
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
	 * The packages bought for a connector paired with another one (alternateSerialNo), in the
	 * language wanted or else the default one. Needs the user signed in.
	 */
	public SoftInfoResult fetchSoftInfo(String alternateSerialNo, String serialNo, String lanId, String defaultLanId)
			throws HttpRequestException {
		RequestParams params = deviceParams(serialNo, lanId, defaultLanId);
		params.put("alternateSerialNo", alternateSerialNo);
		return post(ServerUrl.PURCHASED_SOFT_LIST, params, SoftInfoResult.class);
	}

	/**
	 * The newest version of a public package of the product, such as the diagnosis base service.
	 */
	public com.renvenix.x431pro.module.upgrade.model.PublicSoftResponse getPublicSoftLatestVersion(int versionId,
			String productType, String softName, String serialNo) throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("versionId", String.valueOf(versionId));
		params.put("productType", productType);
		params.put("softName", softName);
		params.put("serialNo", serialNo);
		return post(ServerUrl.PUBLIC_SOFT_LATEST_VERSION, params,
				com.renvenix.x431pro.module.upgrade.model.PublicSoftResponse.class);
	}

	/**
	 * The device, the languages and the signed-in user (user id and token).
	 */
	private RequestParams deviceParams(String serialNo, String lanId, String defaultLanId) {
		RequestParams params = RequestParams.signedIn(context);
		params.put("serialNo", serialNo);
		params.put("lanId", lanId);
		params.put("defaultLanId", defaultLanId);
		return params;
	}

	private <T> T post(String path, RequestParams params, Class<T> type) throws HttpRequestException {
		return HttpClient.getInstance(context).post(ServerUrl.getUrl(context, path), params, type);
	}
}
