package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.framework.cache.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small helpers of the diagnosis pages: input histories kept in the settings, and messages.
 */
public final class AppUtils {
	/** The most entries a history keeps. */
	private static final int MAX_HISTORY = 10;

	private AppUtils() {
	}

	/**
	 * Puts the value first in the comma-separated history stored under the key, without
	 * repeating it, keeping the newest ten.
	 */
	public static void saveToList(Context context, String value, String key) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		SettingsStore settings = SettingsStore.getInstance(context);
		String stored = settings.get(key);
		List<String> items = new ArrayList<>();
		items.add(value);
		if (!TextUtils.isEmpty(stored)) {
			for (String item : Arrays.asList(stored.split(","))) {
				if (!item.isEmpty() && !item.equals(value) && items.size() < MAX_HISTORY) {
					items.add(item);
				}
			}
		}
		settings.put(key, TextUtils.join(",", items));
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
