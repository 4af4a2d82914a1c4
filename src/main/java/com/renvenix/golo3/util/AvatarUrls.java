package com.renvenix.golo3.util;

import android.net.Uri;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.x431pro.activity.GDApplication;

/**
 * Addresses of users' avatar pictures on the back-end.
 */
public final class AvatarUrls {
	private AvatarUrls() {
	}

	/**
	 * The avatar of userId. size may be null for the default size; region is "1" for users in
	 * China and "2" for the others.
	 */
	public static String getAvatarUrl(String userId, String size, String region) {
		Uri.Builder builder = Uri.parse(ServerUrl.getUrl(GDApplication.getContext(), ServerUrl.GET_AVATAR)).buildUpon();
		builder.appendQueryParameter("user_id", userId == null ? "" : userId);
		if (size != null) {
			builder.appendQueryParameter("size", size);
		}
		if (region != null) {
			builder.appendQueryParameter("region", region);
		}
		return builder.build().toString();
	}
}
