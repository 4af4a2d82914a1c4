/*
 * Loads the home screen's banners with one form post to BANNER_LIST on the configured back-end.
 * The only parameter is the app's language, and the answer maps to BannerResult.
 */
package com.renvenix.x431pro.module.banner.action;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431pro.module.banner.model.BannerResult;


/**
 * Banner requests to the back-end.
 */
public class AreaRepository {
	private final Context context;

	public AreaRepository(Context context) {
		this.context = context;
	}

	/**
	 * The banners of the home screen, in the app's language.
	 */
	public BannerResult loadBanners() throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("language", LocaleUtils.getLanguage());
		// Failures are not caught here; the caller gets the HttpRequestException and should check
		// isSuccess on any answer.
		return HttpClient.getInstance(context).post(ServerUrl.getUrl(context, ServerUrl.BANNER_LIST), params, BannerResult.class);
	}
}
