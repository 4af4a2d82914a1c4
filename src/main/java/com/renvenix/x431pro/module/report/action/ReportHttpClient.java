package com.renvenix.x431pro.module.report.action;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.report.model.ReportInfo;
import com.renvenix.x431pro.module.report.model.ReportResponse;

/**
 * Uploads diagnosis reports kept on the device to the back-end.
 */
public final class ReportHttpClient {
	private final Context context;

	public ReportHttpClient(Context context) {
		this.context = context;
	}

	/**
	 * Sends one kept report for the signed-in user; the answer's code is 0 when it was taken.
	 */
	public ReportResponse upload(ReportInfo report) throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("serialNo", report.serialNo);
		params.put("user_id", SettingsStore.getInstance(context).getString("user_id"));
		params.put("content", report.content);
		return HttpClient.getInstance(context).post(ServerUrl.getUrl(context, ServerUrl.UPLOAD_REPORT), params, ReportResponse.class);
	}
}
