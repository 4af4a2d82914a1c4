/*
 * Reads and writes two boolean flags in the shared SettingsStore: whether the home page may be
 * entered, and whether it is in the foreground.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.framework.cache.SettingsStore;

/**
 * 是否允许进主页功能设置
 */
public final class HomePageSettings {

	/**
	 * 设置是否允许进主页功能。
	 */
	public static void setHomeEnabled(Context mContext, boolean isEnable) {
		SettingsStore.getInstance(mContext).putBoolean("app_home_enable", isEnable);
	}

	/**
	 * 检查是否允许进主页
	 */
	public static boolean isHomeEnabled(Context mContext) {
		// Defaults to true, so entry stays allowed until false is stored.
		return SettingsStore.getInstance(mContext).getBoolean("app_home_enable", true);
	}

	/**
	 * 记录主页是否在前台
	 */
	public static void setHomePageForeground(Context mContext, boolean isFront) {
		SettingsStore.getInstance(mContext).putBoolean("isHomePageActivityForeground", isFront);
	}
}
