package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.os.Handler;

import com.renvenix.physics.SerialStore;
import com.renvenix.physics.log.DeviceInfoManager;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.VersionUtils;

import java.io.File;

/**
 * Connector details the diagnosis screens need, and the check of the connector before diagnosis
 * (checkDevice), whose result goes to the handler as message 4, 5, 6 or 7 (see DeviceCheckThread).
 */
public final class DiagnoseViewHelper {
	/** The connector's download program file, kept in the serial number's folder. */
	private static final String DOWNLOAD_BIN = "DOWNLOAD.BIN";

	final Context context;
	final String serialNo;
	final Handler handler;

	public DiagnoseViewHelper(Context context, String serialNo, Handler handler) {
		this.context = context;
		this.serialNo = serialNo;
		this.handler = handler;
	}

	/**
	 * Checks the connector in the background; nothing is posted while no connector is connected.
	 */
	public void checkDevice() {
		new DeviceCheckThread(this).start();
	}

	/**
	 * The key kept for the connector in the app's serial store; "" when none is kept.
	 */
	public static String getSerialKey(Context context, String serialNo) {
		return SerialStore.getInstance(PathUtils.getDataRootPath(context)).getKey(serialNo);
	}

	/**
	 * The version of the download program kept for the connector; "" when none is recorded.
	 */
	static String getDownloadVersion(Context context, String serialNo) {
		return DeviceInfoManager.getInstance(context).getDownloadVersion(serialNo, PathUtils.getDataRootPath(context));
	}

	/**
	 * The download program file of the connector (it may not exist).
	 */
	static String getDownloadBinPath(Context context, String serialNo) {
		return PathUtils.joinPath(PathUtils.getDataRootPath(context), serialNo, DOWNLOAD_BIN);
	}

	/**
	 * True when the kept download program file exists and is newer than the connector's version.
	 */
	static boolean isUpdateNeeded(Context context, String serialNo, String downloadVersion, String deviceVersion) {
		return new File(getDownloadBinPath(context, serialNo)).isFile() && VersionUtils.isNewer(downloadVersion, deviceVersion);
	}
}
