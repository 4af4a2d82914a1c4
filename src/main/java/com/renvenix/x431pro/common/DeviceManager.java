package com.renvenix.x431pro.common;

import android.content.Context;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

/**
 * The link to the diagnostic connector (VCI). This build has no connector link: a check always
 * finds the connector not connected.
 */
public final class DeviceManager {
	private static DeviceManager instance;


	private DeviceManager(Context context) {

	}

	public static synchronized DeviceManager getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceManager(context);
		}
		return instance;
	}

	/**
	 * Checks the connector link and records the answer in DiagnoseConstants.driviceConnStatus:
	 * not connected, in this build.
	 */
	public void checkConnection() {
		DiagnoseConstants.driviceConnStatus = false;
	}
}
