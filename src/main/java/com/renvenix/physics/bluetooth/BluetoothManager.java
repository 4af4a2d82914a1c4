package com.renvenix.physics.bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * The Bluetooth link to the diagnostic device named by its serial number. Connecting is not
 * rebuilt here (no device is found); disconnect closes a socket if one was set.
 */
public class BluetoothManager {
	/** The device's Bluetooth name is its serial number. */
	public String serialNo;
	/** True when the link is fixed to this device. */
	public boolean isFix;
	public BluetoothSocket connection;

	public synchronized void disconnect() {
		BluetoothSocket socket = connection;
		connection = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
