package com.renvenix.physics;

import com.renvenix.physics.connection.SocketConnectionInfo;
import com.renvenix.physics.socket.PacketQueue;

/**
 * Hub of the links to the diagnostic device: the current link, its address and protocol, and the
 * bytes it receives. DeviceManager opens the socket link; device stays null until a link is set.
 */
public class DataReceiver {
	private static DataReceiver instance;

	/** Protocol of the current link; 7 uses short (612-byte) reads. */
	public int protocolType;
	/** The current link, or null while none was opened. */
	public SocketConnectionInfo device;
	/** The address the current link reported last. */
	public volatile String address;
	/**
	 * How the current link reaches the device (3: the serial/USB port, 4: a network (socket)
	 * link); 0 while none is set.
	 */
	public int linkMode;
	/** The state of the current link (see LinkState). */
	public final LinkState connector = new LinkState();

	/**
	 * The state of the current link: the link's own state (3 while connected), 0 while no device
	 * is linked.
	 */
	public final class LinkState {
		public int getState() {
			SocketConnectionInfo link = device;
			return link == null ? 0 : link.getState();
		}
	}

	/**
	 * True when the current link is a network (socket) link to the device.
	 */
	public boolean usesNetworkLink(android.content.Context context) {
		SocketConnectionInfo link = device;
		return link != null && "socket_device".equals(link.getType());
	}

	/**
	 * True while a remote diagnosis session uses the device (RemoteDiagnoseManager).
	 */
	public boolean usesRemoteLink(android.content.Context context) {
		return com.renvenix.remote.RemoteDiagnoseManager.getInstance().isRunning();
	}

	public static synchronized DataReceiver getInstance() {
		if (instance == null) {
			instance = new DataReceiver();
		}
		return instance;
	}

	public void onAddressChanged(String address) {
		this.address = address;
	}

	/**
	 * Resets the current link, if any, and drops the bytes received but not yet read.
	 */
	public void reset() {
		SocketConnectionInfo link = device;
		if (link != null) {
			link.reset();
		}
		PacketQueue.getInstance().clear();
	}

	/**
	 * Closes the current link; no device is connected afterwards.
	 */
	public void release() {
		SocketConnectionInfo link = device;
		device = null;
		if (link != null) {
			link.close();
		}
	}

	/**
	 * Queues length bytes received from the device for its input stream.
	 */
	public void onReceive(byte[] buffer, int length) {
		if (buffer != null && length > 0) {
			PacketQueue.getInstance().enqueue(buffer, 0, length);
		}
	}
}
