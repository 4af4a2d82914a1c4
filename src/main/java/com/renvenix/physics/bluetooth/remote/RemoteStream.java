package com.renvenix.physics.bluetooth.remote;

import android.os.RemoteException;

/**
 * The output of a Bluetooth link held by another process (bound service).
 */
public interface RemoteStream {
	void write(int oneByte) throws RemoteException;

	void write(byte[] buffer, int offset, int count) throws RemoteException;

	void flushRemote() throws RemoteException;

	void closeRemote() throws RemoteException;
}
