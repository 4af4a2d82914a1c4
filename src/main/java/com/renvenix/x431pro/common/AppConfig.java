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
	/** The T-code picked on the choice settings page. */
	public static final String DEFAULT_TCODE_SETTING = "default_tcode_setting";
	/** True when reports go to a named printer (KEY_PRINTER_NAME) rather than the default one. */
	public static final String KEY_PRINTER_ENABLED = "printer_enabled";
	/** The name of the printer reports go to. */
	public static final String KEY_PRINTER_NAME = "printer_name";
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

	/** The menu item chosen before the last menu was left, or -2 when none is remembered. */
	public static int lastMenuIndex = -2;

	/**
	 * True on a factory test build, which lets only the demo and EOBD2 software run; nothing in
	 * this app turns it on.
	 */
	public static boolean isFactoryMode;

	private static final AppConfig INSTANCE = new AppConfig();

	/** True in silent mode: the diagnosis starts without its "please wait" dialog. */
	public boolean quiet;

	public static AppConfig getInstance() {
		return INSTANCE;
	}
}
