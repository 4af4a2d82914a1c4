package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;

import com.renvenix.physics.SerialStore;
import com.renvenix.x431pro.utils.PathUtils;

/**
 * Connector details the diagnosis screens need.
 */
public final class DiagnoseViewHelper {
	private DiagnoseViewHelper() {
	}

	/**
	 * The key kept for the connector in the app's serial store; "" when none is kept.
	 */
	public static String getSerialKey(Context context, String serialNo) {
		return SerialStore.getInstance(PathUtils.getDataRootPath(context)).getKey(serialNo);
	}
}
