/*
 * Holds state that socket clients share: the MINA session and connector, a receive buffer, a lock,
 * flags and retry counters. Construction wraps this object in a ClientRunnable inside a
 * TaskExecutor, so background work lands in onTask, which subclasses override. sendMessage reports
 * state codes to whatever uiHandler has been assigned.
 */
package com.renvenix.socket;

import android.os.Handler;

import com.renvenix.socket.b.PacketBuffer;
import com.renvenix.socket.c.TaskExecutor;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 
 * Socket基类 定义了IoSession和socket包缓存
 * 
 */
public abstract class SocketClientBase {
	/** Socket连接会话 **/
	protected IoSession session = null;
	/** 接收缓存 **/
	protected PacketBuffer packetBuffer = null;
	NioSocketConnector connector = null;
	/** 状态锁 **/
	protected Lock stateLock = new ReentrantLock();
	protected boolean running = false;

	/** 重连次数 **/
	protected int retryCount = 0;
	/** 最大重连次数 **/
	protected int maxRetries = 2;
	protected int errorCode = 0;

	protected String tag;
	protected final int MSG_CONNECT = 0x1101;
	protected final int MSG_DISCONNECT = 0x1102;
	protected final int MSG_SEND = 0x1103;
	protected TaskExecutor executor;

	private boolean closed = false;
	public Handler uiHandler;
	protected Handler messageHandler;
	protected boolean paused = false;

	/** 后台任务 **/
	public void onTask() {
	}

	public SocketClientBase() {
		// No initializer sets executor before this body runs, so the check always passes and each
		// instance gets its own executor.
		if (executor == null) {
			executor = new TaskExecutor(new ClientRunnable(this));
		}
	}

	/**
	 * Tells the screen (uiHandler) of the connection's state; the message is dropped without
	 * error while uiHandler is still null.
	 */
	public final void sendMessage(int msgid) {
		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(msgid);
		}
	}

}
