package com.renvenix.x431pro.activity.mine;

import com.renvenix.physics.DataReceiver;
import com.renvenix.physics.connection.SocketConnectionInfo;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;

/**
 * Writes the connector firmware for FirmwareFixFragment and reports to its handler: 15 when the
 * firmware file (FIRMWARE_FILE in the serial number's folder) is missing, 11 when no connector is
 * linked to be reset into its download mode. This build has no firmware download protocol for a
 * linked connector, so there the upgrade fails (1).
 */
final class FirmwareUpgradeTask extends Thread {
	static final String FIRMWARE_FILE = "DOWNLOAD.BIN";

	final FirmwareFixFragment fragment;
	final String serialNo;
	/** Set to stop the task; no further message is sent then. */
	volatile boolean stopped;

	FirmwareUpgradeTask(FirmwareFixFragment fragment, String serialNo) {
		this.fragment = fragment;
		this.serialNo = serialNo;
	}

	@Override
	public void run() {
		File firmware = new File(PathUtils.joinPath(PathUtils.getDataRootPath(fragment.mContext), serialNo, FIRMWARE_FILE));
		int result;
		if (!firmware.isFile()) {
			result = 15;
		} else {
			SocketConnectionInfo link = DataReceiver.getInstance().device;
			result = link == null || !link.isConnected() ? 11 : 1;
		}
		if (!stopped) {
			fragment.handler.sendEmptyMessage(result);
		}
	}
}
