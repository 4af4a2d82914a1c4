/*
 * Wraps a SocketClientBase as a Runnable whose run only calls the owner's onTask.
 */
package com.renvenix.socket;

/**
 * 
 * 执行后台任务
 * 
 */
final class ClientRunnable implements Runnable {
	final SocketClientBase owner;

	ClientRunnable(SocketClientBase socketClientBase) {
		owner = socketClientBase;
	}

	@Override
	public final void run() {
		owner.onTask();
	}
}
