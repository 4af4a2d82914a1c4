/*
 * Handles connection-process message codes. One code starts the owner's task executor. The others
 * relay a follow-up code to the owner's UI through sendMessage, and the last one also resets the
 * shared ConnectState first.
 */
package com.renvenix.socket;

import android.os.Handler;
import android.os.Message;

import com.renvenix.socket.c.ConnectState;
import com.renvenix.socket.c.Logger;

/**
 * 
 * 连接过程状态处理
 * 
 */
final class SessionHandler extends Handler {
	final SocketClient owner;

	SessionHandler(SocketClient paramSocketClient) {
		owner = paramSocketClient;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 8194:
			owner.executor.execute();
			return;
		case 8195:
			owner.sendMessage(12296);
			return;
		case 8196:
			Logger.log(owner.tag, "配对失败");
			owner.sendMessage(12297);
			return;
		case 8197:
			// The static state is changed before code 12299 is queued, so anything reading
			// ConnectState when that message arrives already sees connected as false.
			ConnectState.state = 1;
			ConnectState.connected = false;
			owner.sendMessage(12299);
			return;
		default:
			return;
		}
	}
}
