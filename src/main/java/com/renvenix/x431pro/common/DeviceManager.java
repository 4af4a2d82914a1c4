package com.renvenix.x431pro.common;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.golo3.thread.ThreadPoolManager;
import com.renvenix.physics.DataReceiver;
import com.renvenix.physics.connection.SocketConnectionInfo;
import com.renvenix.physics.device.DeviceInfoParser;
import com.renvenix.physics.log.DeviceInfoManager;
import com.renvenix.physics.socket.Connection;
import com.renvenix.physics.socket.SocketDevice;
import com.renvenix.physics.socket.SocketInputStream;
import com.renvenix.physics.socket.SocketOutputStream;
import com.renvenix.x431pro.utils.PathUtils;

/**
 * The link to the diagnostic connector (VCI): a socket link to the address in the setting
 * "vci_address" ("host:port"). A check links when no link is up, keeps the record the connector
 * reports (DeviceInfoManager) and records the link's state in DiagnoseConstants.driviceConnStatus.
 */
public final class DeviceManager {
	/** The setting that holds the connector's address, "host:port". */
	public static final String KEY_VCI_ADDRESS = "vci_address";
	/** DataReceiver.linkMode of a network (socket) link. */
	public static final int LINK_MODE_NETWORK = 4;

	private static DeviceManager instance;
	private final Context context;

	private DeviceManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DeviceManager getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceManager(context);
		}
		return instance;
	}

	/**
	 * Checks the connector link in the background: links when no link is up and records the
	 * answer in DiagnoseConstants.driviceConnStatus.
	 */
	public void checkConnection() {
		link(false, null);
	}

	/**
	 * Checks the connector link as checkConnection does, then runs the task on the same
	 * background thread.
	 */
	public void checkConnection(Runnable then) {
		link(false, then);
	}

	/**
	 * Closes the link and links again in the background, for a link that looks open but whose
	 * connector stopped answering.
	 */
	public void reconnect() {
		link(true, null);
	}

	private void link(final boolean again, final Runnable then) {
		ThreadPoolManager.getInstance(DeviceManager.class.getName()).execute(new Runnable() {
			@Override
			public void run() {
				link(DataReceiver.getInstance(), again);
				if (then != null) {
					then.run();
				}
			}
		});
	}

	private synchronized void link(DataReceiver receiver, boolean again) {
		String address = SettingsStore.getInstance(context).getString(KEY_VCI_ADDRESS, "");
		int colon = address.lastIndexOf(':');
		if ((again || receiver.connector.getState() != 3) && colon > 0) {
			receiver.release();
			SocketDevice device = new SocketDevice(receiver, context, address);
			device.inputStream = new SocketInputStream();
			device.outputStream = new SocketOutputStream();
			boolean connected;
			try {
				connected = Connection.getInstance().connect(context, address.substring(0, colon),
						Integer.parseInt(address.substring(colon + 1)));
			} catch (NumberFormatException e) {
				connected = false;
			}
			device.setConnected(connected);
			device.setAddress(address);
			receiver.linkMode = LINK_MODE_NETWORK;
			receiver.device = device;
			if (connected) {
				keepRecord(device);
			}
		}
		DiagnoseConstants.driviceConnStatus = receiver.connector.getState() == 3;
	}

	/**
	 * Reads the connector's record (serial number, type, board, hardware id, download program
	 * version) and keeps it under its serial number.
	 */
	private void keepRecord(SocketConnectionInfo device) {
		String[] infos = DeviceInfoParser.parse(device);
		if (!TextUtils.isEmpty(infos[DeviceInfoParser.INDEX_SERIAL_NO])) {
			DeviceInfoManager.getInstance(context).setHardwareInfo(infos, PathUtils.getDataRootPath(context));
		}
	}
}
