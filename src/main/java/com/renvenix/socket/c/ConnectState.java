package com.renvenix.socket.c;

/**
 * State of the socket client's connection: state (1 idle/disconnected) and connected.
 */
public final class ConnectState {
	public static volatile int state = 1;
	public static volatile boolean connected = false;

	private ConnectState() {
	}
}
