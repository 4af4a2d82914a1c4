package com.renvenix.physics.log;

import android.content.Context;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.physics.DataReceiver;
import com.renvenix.physics.connection.SocketConnectionInfo;

/**
 * Whether the connector (DPU) is in use: the current link reports it busy, and whether it is the
 * connector bound to this app (setting "serialNo") that is busy.
 */
public final class DpuStatus {
	private DpuStatus() {
	}

	/**
	 * True when a connector is linked and its link reports it busy; false with no link.
	 */
	public static boolean isOccupied(Context context, String serialNo) {
		SocketConnectionInfo link = DataReceiver.getInstance().device;
		return link != null && link.isConnected() && link.isBusy();
	}

	/**
	 * True when the serial number is the connector bound to this app, so a busy state is this
	 * app's own session.
	 */
	public static boolean isOwnedBy(Context context, String serialNo) {
		String bound = SettingsStore.getInstance(context).getString("serialNo", "");
		return serialNo != null && serialNo.length() > 0 && serialNo.equals(bound);
	}
}
