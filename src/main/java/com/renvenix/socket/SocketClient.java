package com.renvenix.socket;

/**
 * The socket client whose connection steps SessionHandler follows. Connecting (MINA) is to be
 * filled; the project names no server for it.
 */
public class SocketClient extends SocketClientBase {
	public SocketClient(String tag) {
		this.tag = tag;
		this.messageHandler = new SessionHandler(this);
	}
}
