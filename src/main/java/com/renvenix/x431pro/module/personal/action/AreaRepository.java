/*
 * Sends personal-details requests through the shared HttpClient: the country list is posted from
 * here, while the area update is handed on to the area module's repository, which has the same
 * simple name.
 */
package com.renvenix.x431pro.module.personal.action;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.personal.model.AreaListResponse;

/**
 * Personal-details requests to the back-end: the country list and the user's area.
 */
public class AreaRepository {
	private final Context context;

	public AreaRepository(Context context) {
		this.context = context;
	}

	/**
	 * Posts the language to the country-list address and maps the answer to AreaListResponse,
	 * whose countries come back through getData().
	 */
	public AreaListResponse getCountryList(String language) throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("language", language);
		return HttpClient.getInstance(context).post(ServerUrl.getUrl(context, ServerUrl.COUNTRY_LIST), params,
				AreaListResponse.class);
	}

	/**
	 * Saves the signed-in user's country, province and city codes ("0" for none).
	 */
	public BaseResponse updateUserArea(String ncode, String pcode, String ccode) throws HttpRequestException {
		// The fully qualified name is needed because that class shares this one's simple name; a
		// new instance is made on each call.
		return new com.renvenix.x431pro.module.area.action.AreaRepository(context).updateArea(ncode, pcode, ccode);
	}
}
