/*
 * Reads received data from the PacketQueue main instance. available reports the total bytes
 * queued, and the array read blocks until a packet arrives, then returns how many bytes it copied
 * from whole packets.
 */
package com.renvenix.physics.socket;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream backed by the received packet queue
 * 
 */
public final class SocketInputStream extends InputStream {

	PacketQueue queue = PacketQueue.getInstance();
	
	@Override
	public final int available() throws IOException {
		return queue.getAvailableBytes();
	}

	@Override
	public final int read() throws IOException {
		return 0;
	}
	
	@Override
	public final int read(byte[] buffer, int offset, int length) throws IOException {
		return queue.drain(buffer, offset, length);
	}

}
