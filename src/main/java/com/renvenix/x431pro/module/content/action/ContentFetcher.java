package com.renvenix.x431pro.module.content.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431pro.module.config.ConfigManager;

/**
 * Finds the web pages the diagnosis screens show from the back-end.
 */
public final class ContentFetcher {
	private final Context context;

	public ContentFetcher(Context context) {
		this.context = context;
	}

	/**
	 * The full address of a page the engine names by its path on the back-end; fails when no
	 * back-end address is set.
	 */
	public String getHtmlUrl(String path) throws HttpRequestException {
		if (path == null || path.length() == 0) {
			throw new HttpRequestException("no page named");
		}
		return ConfigManager.getInstance(context).getServerUrl(path.startsWith("/") ? path : "/" + path);
	}
}
