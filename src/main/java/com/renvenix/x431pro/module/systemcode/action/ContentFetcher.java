package com.renvenix.x431pro.module.systemcode.action;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.HttpHelper;
import com.renvenix.x431pro.module.systemcode.model.ProductForbidResult;

/**
 * The back-end's state of a connector: whether it is on the list of forbidden products, and
 * reporting that a connector is no longer forbidden. Each request carries the serial number, the
 * signed-in user (cc) and the sign of the serial number (see signContent).
 */
public class ContentFetcher extends BaseAction {
	public ContentFetcher(Context context) {
		super(context);
	}

	public ProductForbidResult getSerialPdtForbidList(String serialNo) throws HttpRequestException {
		return httpClient.post(getServerUrl(ServerUrl.SERIAL_PDT_FORBID_LIST), params(serialNo), ProductForbidResult.class);
	}

	public HttpHelper updateSerialState(String serialNo) throws HttpRequestException {
		return httpClient.post(getServerUrl(ServerUrl.UPDATE_SERIAL_STATE), params(serialNo), HttpHelper.class);
	}

	private RequestParams params(String serialNo) {
		RequestParams params = new RequestParams();
		params.put("serialNo", serialNo);
		params.put("cc", SettingsStore.getInstance(context).get("user_id"));
		params.put("sign", signContent(serialNo == null ? "" : serialNo));
		return params;
	}
}
