package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.activity.GDApplication;

/**
 * The connector this app is bound to: its serial number, as the settings hold it, and checks
 * that software found on the device belongs to it.
 */
public final class ProductUtils {
	private static String boundSerialNo;

	private ProductUtils() {
	}

	/**
	 * True when a connector is bound to the app, that is a device serial number is set.
	 */
	public static boolean isMatchedDevice(Context context) {
		if (boundSerialNo == null) {
			boundSerialNo = SettingsStore.getInstance(context).getString("serialNo");
		}
		return !TextUtils.isEmpty(boundSerialNo);
	}

	/**
	 * True when the serial number is the bound connector's.
	 */
	public static boolean isMatchedSerialNo(String serialNo) {
		return !TextUtils.isEmpty(serialNo) && serialNo.equals(boundSerialNo);
	}

	/**
	 * Reads the bound connector again, as another may have been bound since.
	 */
	public static void refreshProductInfo() {
		boundSerialNo = null;
		isMatchedDevice(GDApplication.getContext());
	}

	/**
	 * Reads the bound serial number again.
	 */
	public static void refreshSerialInfo() {
		boundSerialNo = SettingsStore.getInstance(GDApplication.getContext()).getString("serialNo");
	}
}
