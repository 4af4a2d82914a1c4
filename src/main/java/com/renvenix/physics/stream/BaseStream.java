package com.renvenix.physics.stream;

import com.renvenix.physics.ConnectionListener;

import java.io.OutputStream;

/**
 * Output stream of a device link, keeping the link's listener.
 */
public abstract class BaseStream extends OutputStream {
	protected final ConnectionListener connectionListener;

	protected BaseStream(ConnectionListener connectionListener) {
		this.connectionListener = connectionListener;
	}
}
