package com.renvenix.x431pro.activity.shop.request;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.activity.version.ShopStatisticsResponse;

/**
 * Asks the back-end how many new shop items there are for the device and the signed-in user.
 */
public class ShopStatisticsRequest {
	private final Context context;

	public ShopStatisticsRequest(Context context) {
		this.context = context;
	}

	/**
	 * The count of new shop items, as ShopStatisticsResponse.getData.
	 */
	public ShopStatisticsResponse query() throws HttpRequestException {
		SettingsStore settings = SettingsStore.getInstance(context);
		RequestParams params = new RequestParams();
		params.put("serialNo", settings.getString("serialNo", ""));
		params.put("user_id", settings.getString("user_id", ""));
		return HttpClient.getInstance(context).post(ServerUrl.getUrl(context, ServerUrl.SHOP_STATISTICS), params,
				ShopStatisticsResponse.class);
	}

	/**
	 * The same as query.
	 */
	public ShopStatisticsResponse execute() throws HttpRequestException {
		return query();
	}
}
