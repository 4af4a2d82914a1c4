/*
 * Presents a socket link as a SocketConnectionInfo device. It keeps the application context, a
 * name, the streams and a Connection from Connection.obtain(), and reports its state by asking
 * that connection. The address and the connected flag are static, so every SocketDevice reads and
 * writes the same pair. setAddress also passes the new address to the DataReceiver. close and
 * disconnect both run release, which cancels any pending task before disconnecting the session.
 */
package com.renvenix.physics.socket;

import android.content.Context;

import com.renvenix.physics.DataReceiver;
import com.renvenix.physics.connection.SocketConnectionInfo;
import com.renvenix.physics.utils.task.PendingTask;

import java.io.OutputStream;

/**
 * A Socket device
 * 
 */
public final class SocketDevice implements SocketConnectionInfo {

	private static volatile boolean connected = true;
	private static volatile String address;
    public SocketInputStream inputStream;
    public SocketOutputStream outputStream;
    public int state;
    private DataReceiver callback;
    public Connection session;
    public PendingTask pendingTask;
    public String deviceName;
    public Context context;
    
    /**
	 * Constructor.
	 * 
	 * @param callback  notified when the address changes
	 * @param context   context whose application context is kept
	 * @param name      the name of the device
	 */
    public SocketDevice(DataReceiver callback, Context context, String name) {
    	this.callback = callback;
    	// Keeps the application context rather than the given one, so the device does not hold a
    	// shorter-lived context.
    	this.context = context.getApplicationContext();
    	this.deviceName = name;
        this.session = Connection.obtain();
        this.state = 0;
	}
    
	/**
	 * Release device.
	 */
	private void release() {
		// Read into a local so that the null check and cancel act on one reference. The field is
		// cleared afterwards so a second release does not cancel the task again.
		PendingTask task = pendingTask;
		if (task != null) {
			task.cancel();
			pendingTask = null;
		}
		session.disconnect();
	}
	
	@Override
	public final synchronized void setAddress(String address) {
		SocketDevice.address = address;
		callback.onAddressChanged(address);
	}
	
    @Override
	public final synchronized void setConnected(boolean connected) {
		SocketDevice.connected = connected;
	}

	@Override
	public final int getState() {
		// A connected session reports 3 whatever the state field holds. Otherwise the field is
		// returned, which is 0 from the constructor.
		if (session.isConnected()) {
			// connected state
			return 3;
		}
		else {
			return state;
		}
	}
	
	@Override
	public final void setPaused(boolean paused) {
		
	}

	@Override
	public final synchronized String getAddress() {
		return address;
	}

	@Override
	public final OutputStream getOutputStream() {
		return outputStream;
	}

    @Override
	public final synchronized boolean isConnected() {
		return connected;
	}

    @Override
	public final boolean isBusy() {
		return false;
	}

    @Override
	public final boolean isReady() {
		return false;
	}

    @Override
	public final boolean isSecure() {
		return false;
	}

	@Override
	public final Context getContext() {
		return context;
	}

	@Override
	public final void close() {
		release();
	}

	@Override
	public final void disconnect() {
		release();
	}

	@Override
	public final String getType() {
		return "socket_device";
	}

	@Override
	public final String getDeviceName() {
		return deviceName;
	}

	@Override
	public final void reset() {
		
	}
}
