package com.renvenix.physics.connection;

import android.content.Context;

import java.io.OutputStream;

/**
 * A link to the diagnostic device (socket, Bluetooth, USB...): its address, state and output.
 */
public interface SocketConnectionInfo {
	void setAddress(String address);

	String getAddress();

	void setConnected(boolean connected);

	boolean isConnected();

	/** 3 while connected. */
	int getState();

	void setPaused(boolean paused);

	OutputStream getOutputStream();

	boolean isBusy();

	boolean isReady();

	boolean isSecure();

	Context getContext();

	void close();

	void disconnect();

	String getType();

	String getDeviceName();

	void reset();

	/**
	 * The device's reply as hex digits (see DeviceUtils.readReply); "" when nothing came.
	 */
	default String readResponse() {
		return com.renvenix.diagnosemodule.utils.ByteHexHelper.bytesToHex(com.renvenix.physics.log.DeviceUtils.readReply());
	}
}
