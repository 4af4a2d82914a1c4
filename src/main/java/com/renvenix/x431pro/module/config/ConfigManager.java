package com.renvenix.x431pro.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431pro.module.config.model.ConfigUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses of the back-end's services, by their ServerUrl path.
 */
public final class ConfigManager {
	private static ConfigManager instance;
	public final Context context;
	/** The setting holding when the address list was last fetched (milliseconds since 1970). */
	public final String cacheTimeKey = "configCacheTime";
	/** The addresses of the address list, kept in the settings by their keys. */
	public final ConfigDao configDao = new ConfigDao();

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

	/**
	 * The address the settings hold under the key (such as "diag_getjumperfile_url"), or "" when
	 * none is set.
	 */
	public String getUrlByKey(String key) throws HttpRequestException {
		String url = com.renvenix.framework.cache.SettingsStore.getInstance(context).get(key);
		return url == null ? "" : url;
	}

	/**
	 * Keeps the addresses of the back-end's address list (see getUrlByKey), its version and
	 * region ("CN" or "US"), and when it was fetched; false when there is no list.
	 */
	public boolean updateUrls(List<ConfigUrl> urls, String configNo, String location) {
		if (urls == null) {
			return false;
		}
		com.renvenix.framework.cache.SettingsStore store = com.renvenix.framework.cache.SettingsStore.getInstance(context);
		List<String> keys = new ArrayList<>();
		for (ConfigUrl url : urls) {
			if (url != null && !TextUtils.isEmpty(url.getKey()) && !TextUtils.isEmpty(url.getUrl())) {
				store.put(url.getKey(), url.getUrl());
				keys.add(url.getKey());
			}
		}
		store.put(ConfigDao.KEYS, TextUtils.join(",", keys));
		store.put("config_no", configNo == null ? "" : configNo);
		store.put("config_location", location == null ? "" : location);
		store.putLong(cacheTimeKey, System.currentTimeMillis());
		return true;
	}

	/**
	 * The keys of the kept addresses.
	 */
	public final class ConfigDao {
		static final String KEYS = "config_url_keys";

		/** How many addresses are kept. */
		public long count() {
			String keys = com.renvenix.framework.cache.SettingsStore.getInstance(context).get(KEYS);
			return TextUtils.isEmpty(keys) ? 0 : keys.split(",").length;
		}
	}
}
