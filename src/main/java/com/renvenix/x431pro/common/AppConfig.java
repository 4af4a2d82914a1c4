package com.renvenix.x431pro.common;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;

/**
 * Keys of the app-wide settings.
 */
public final class AppConfig {
	/** The app's display name, stored by the splash screen. */
	public static final String KEY_APP_NAME = "app_name";
	/**
	 * The folder software documents are unpacked in, ending with a separator: a folder per locale
	 * code below it, such as "en_US/DOCUMENT/BENZ/V10.12/UPDATE.PDF". It lies in the app's own
	 * files, or in the temporary folder when read before the app has started.
	 */
	public static final String DOC_ROOT_PATH = documentRoot();

	private AppConfig() {
	}

	private static String documentRoot() {
		Context context = GDApplication.getContext();
		File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
		return new File(base, "document").getAbsolutePath() + File.separator;
	}
}
