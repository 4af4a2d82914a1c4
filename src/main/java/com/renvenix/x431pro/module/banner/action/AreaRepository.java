package com.renvenix.x431pro.module.banner.action;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.mapper.JsonMapper;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431pro.module.banner.model.BannerResult;

import java.io.IOException;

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
		String body = HttpClient.getInstance(context).post(ServerUrl.getUrl(context, ServerUrl.BANNER_LIST), params);
		try {
			return JsonMapper.getObjectMapper().readValue(body, BannerResult.class);
		} catch (IOException e) {
			throw new HttpRequestException(body, e);
		}
	}
}
