package com.renvenix.general.cache;

import android.content.Context;

/**
 * The diagnosis screen's cache, kept in the app's cache folder. The screen only creates it;
 * nothing is cached in it yet.
 */
public class CacheHelper {
	private final Context context;

	public CacheHelper(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}
}
