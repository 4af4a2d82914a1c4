/*
 * Sends the area requests as form posts through one private helper, which joins a back-end path
 * with the address the settings name and maps the answer to the requested type. The two list
 * requests carry only the language and a parent code. The area update starts from
 * RequestParams.signedIn rather than empty parameters, so it goes out as the signed-in user's
 * request.
 */
package com.renvenix.x431pro.module.area.action;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.area.model.AreaListResponse;
import com.renvenix.x431pro.module.area.model.AreaListResponse2;
import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Area requests to the back-end: the provinces of a country, the cities of a province, and
 * setting the signed-in user's area.
 */
public class AreaRepository {
	private final Context context;

	public AreaRepository(Context context) {
		this.context = context;
	}

	/**
	 * ncode picks the country whose provinces are listed; the answer maps to AreaListResponse2,
	 * which has the same shape as the city list.
	 */
	public AreaListResponse2 getProvinceList(String language, String ncode) throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("language", language);
		params.put("ncode", ncode);
		return post(ServerUrl.PROVINCE_LIST, params, AreaListResponse2.class);
	}

	/**
	 * pcode picks the province whose cities come back.
	 */
	public AreaListResponse getCityList(String language, String pcode) throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("language", language);
		params.put("pcode", pcode);
		return post(ServerUrl.CITY_LIST, params, AreaListResponse.class);
	}

	/**
	 * Saves the signed-in user's country, province and city codes ("0" for none).
	 */
	public BaseResponse updateArea(String ncode, String pcode, String ccode) throws HttpRequestException {
		RequestParams params = RequestParams.signedIn(context);
		params.put("ncode", ncode);
		params.put("pcode", pcode);
		params.put("ccode", ccode);
		return post(ServerUrl.UPDATE_USER_AREA, params, BaseResponse.class);
	}

	/**
	 * Every request goes through this helper; an HttpRequestException from the client is not
	 * caught and reaches the caller.
	 */
	private <T> T post(String path, RequestParams params, Class<T> type) throws HttpRequestException {
		return HttpClient.getInstance(context).post(ServerUrl.getUrl(context, path), params, type);
	}
}
