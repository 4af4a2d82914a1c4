package com.renvenix.x431pro.activity.mine;

import com.renvenix.physics.DataReceiver;
import com.renvenix.physics.connection.SocketConnectionInfo;
import com.renvenix.physics.log.ByteUtil;
import com.renvenix.physics.log.DeviceUtils;
import com.renvenix.physics.protocol.command.CommandFactory;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Writes the connector firmware for FirmwareFixFragment and reports to its handler: 15 when the
 * firmware file (FIRMWARE_FILE in the serial number's folder) is missing, 11 when no linked
 * connector goes into download mode, 8 after each block written (progress), 7 once the connector
 * has taken the whole firmware, 1 when it refuses a block or the end.
 */
final class FirmwareUpgradeTask implements Runnable {
	static final String FIRMWARE_FILE = "DOWNLOAD.BIN";
	private static final int BLOCK = 512;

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
		SocketConnectionInfo link = DataReceiver.getInstance().device;
		int result;
		if (!firmware.isFile()) {
			result = 15;
		} else if (link == null || !link.isConnected() || !done(DeviceUtils.sendAndReceive(link, CommandFactory.getInstance().buildDownloadCommand()))) {
			result = 11;
		} else {
			result = write(link, firmware);
		}
		if (!stopped) {
			fragment.handler.sendEmptyMessage(result);
		}
	}

	private int write(SocketConnectionInfo link, File firmware) {
		byte[] image;
		try {
			image = Files.readAllBytes(firmware.toPath());
		} catch (IOException e) {
			return 15;
		}
		int sum = 0;
		for (int offset = 0; offset < image.length && !stopped; offset += BLOCK) {
			int length = Math.min(BLOCK, image.length - offset);
			byte[] block = new byte[4 + length];
			ByteUtil.writeInt(block, 0, offset);
			System.arraycopy(image, offset, block, 4, length);
			for (int i = 0; i < length; i++) {
				sum ^= image[offset + i];
			}
			if (!done(DeviceUtils.sendAndReceive(link, CommandFactory.getInstance().buildCommand(CommandFactory.WRITE_FIRMWARE, block)))) {
				return 1;
			}
			fragment.progress = 100f * (offset + length) / image.length;
			fragment.handler.sendEmptyMessage(8);
		}
		if (stopped) {
			return 1;
		}
		byte[] end = new byte[5];
		ByteUtil.writeInt(end, 0, image.length);
		end[4] = (byte) sum;
		return done(DeviceUtils.sendAndReceive(link, CommandFactory.getInstance().buildCommand(CommandFactory.END_FIRMWARE, end))) ? 7 : 1;
	}

	/** Whether the device's answer says the command was done (status 0). */
	private static boolean done(byte[] answer) {
		return answer != null && answer.length > 0 && answer[0] == 0;
	}
}
