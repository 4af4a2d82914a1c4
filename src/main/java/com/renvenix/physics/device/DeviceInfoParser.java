package com.renvenix.physics.device;

import com.renvenix.physics.connection.SocketConnectionInfo;
import com.renvenix.physics.log.DeviceUtils;
import com.renvenix.physics.protocol.command.CommandFactory;

import java.nio.charset.StandardCharsets;

/**
 * Asks the connector (DPU) for its details over a link: serial number, device type, board
 * version, hardware id and download program version, in this order (indexes 0 to 4).
 * The reply's data is a status byte (0: success) followed by these texts in ASCII, each ended
 * by a 0 byte.
 */
public final class DeviceInfoParser {
	/** Command id: read the connector's details. */
	public static final byte[] READ_DEVICE_INFO = {0x21, 0x03};

	public static final int INDEX_SERIAL_NO = 0;
	public static final int INDEX_DOWNLOAD_VERSION = 4;
	private static final int COUNT = 5;

	private DeviceInfoParser() {
	}

	/**
	 * The connector's details as the connector reports them; every one is "" when there is no
	 * link, the link is not connected or no valid reply came.
	 */
	public static String[] parse(SocketConnectionInfo link) {
		String[] infos = new String[COUNT];
		java.util.Arrays.fill(infos, "");
		if (link == null || !link.isConnected()) {
			return infos;
		}
		byte[] data = DeviceUtils.sendAndReceive(link, CommandFactory.getInstance().buildCommand(READ_DEVICE_INFO, null));
		if (data == null || data.length == 0 || data[0] != 0) {
			return infos;
		}
		int field = 0;
		int start = 1;
		for (int i = 1; i <= data.length && field < COUNT; i++) {
			if (i == data.length || data[i] == 0) {
				infos[field++] = new String(data, start, i - start, StandardCharsets.US_ASCII).trim();
				start = i + 1;
			}
		}
		return infos;
	}
}
