package com.renvenix.im;

import android.content.Context;

import com.renvenix.framework.cache.SettingsStore;

/**
 * The count of chat messages the signed-in user has not read yet, as the IM service keeps it in
 * the settings (im_unread_count).
 */
public final class ImMessageRegistry {
	/** The setting the count is kept under. */
	public static final String KEY_UNREAD_COUNT = "im_unread_count";

	private static ImMessageRegistry instance;

	private final Context context;

	private ImMessageRegistry(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized ImMessageRegistry getInstance(Context context) {
		if (instance == null) {
			instance = new ImMessageRegistry(context);
		}
		return instance;
	}

	/**
	 * The number of unread messages; 0 when none are kept.
	 */
	public int getUnreadCount() {
		return SettingsStore.getInstance(context).getInt(KEY_UNREAD_COUNT, 0);
	}
}
