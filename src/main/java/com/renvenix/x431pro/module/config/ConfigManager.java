package com.renvenix.x431pro.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.network.http.HttpRequestException;

/**
 * The addresses of the back-end's services, by their ServerUrl path.
 */
public final class ConfigManager {
	private static ConfigManager instance;
	public final Context context;

	private ConfigManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigManager(context);
		}
		return instance;
	}

	/**
	 * The full address of a back-end path; fails when no back-end address is set.
	 */
	public String getServerUrl(String path) throws HttpRequestException {
		String url = ServerUrl.getUrl(context, path);
		if (TextUtils.isEmpty(url) || url.equals(path)) {
			throw new HttpRequestException("no back-end address for " + path);
		}
		return url;
	}
}
