package com.renvenix.socket.a;

/**
 * Told of each packet the socket client receives.
 */
public interface SocketCallback {
	/**
	 * A whole packet arrived: its business id (0 ping, 4 screen capture, 7 text) and its data (for
	 * text, the identifier byte and the UTF-8 text).
	 */
	void onReceived(int businessId, byte[] data);
}
