package com.renvenix.physics.socket;

import android.content.Context;

import com.renvenix.physics.log.ByteUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.atomic.LongAdder;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The TCP session with the diagnostic device: its state and counters, what the link threads
 * write, and the parsing of what they read (frames as FrameEncoder builds them). Opening the
 * socket is not part of this code: until a socket is set the session is not connected and every
 * write returns -1.
 */
public final class Connection {
	/** Payload bytes handed to the link. */
	public static final LongAdder trafficCounter = new LongAdder();

	private static Connection instance;

	volatile boolean running;
	/** 0 sends through SendQueue, 1 through the alternate PacketQueue. */
	int mode;
	int transportMode;
	/** Greater than 0 while the channel is open. */
	int sendChannel;
	int recvChannel;
	/** 2 send heartbeat, 3 sending, 5 receiving. */
	volatile int state;
	boolean sendEnabled;
	boolean recvEnabled;
	final FrameEncoder frameEncoder = new FrameEncoder();
	int ackTimeouts;
	int recvTimeouts;
	int heartbeatMisses;
	int reconnectCount;
	int retryCount;
	long lastActivity;
	Context context;
	Socket socket;
	final Lock recvLock = new ReentrantLock();
	/** True when no incomplete frame is waiting in pendingBuf. */
	boolean partialComplete = true;
	byte[] pendingBuf = new byte[0];
	int pendingLen;

	private Connection() {
	}

	public static synchronized Connection getInstance() {
		if (instance == null) {
			instance = new Connection();
		}
		return instance;
	}

	public static Connection obtain() {
		return getInstance();
	}

	public boolean isConnected() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	/**
	 * Stops the link threads and closes the socket.
	 */
	public synchronized void disconnect() {
		running = false;
		sendChannel = 0;
		recvChannel = 0;
		state = 0;
		Socket s = socket;
		socket = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** True while part of a received frame waits for the rest. */
	boolean hasPending() {
		return pendingLen > 0;
	}

	int writeSend(int channel, byte[] buf, int len) {
		return write(channel, buf, len);
	}

	int writeSendAlt(int channel, byte[] buf, int len) {
		return write(channel, buf, len);
	}

	int writeRecv(int channel, byte[] buf, int len) {
		return write(channel, buf, len);
	}

	/**
	 * Makes the device sync the send sequence again.
	 */
	void resetSendChannel() {
		SendQueue.getInstance().syncFlag = false;
		ackTimeouts = 0;
	}

	/**
	 * Forgets received frames and any incomplete one.
	 */
	void resetRecvChannel() {
		RecvQueue.getInstance().reset();
		recvTimeouts = 0;
		pendingLen = 0;
		partialComplete = true;
	}

	/**
	 * Parses the received bytes into frames; a trailing incomplete frame is kept in pendingBuf.
	 */
	void processBytes(byte[] buf, int len) {
		int pos = 0;
		while (len - pos >= 3) {
			if (buf[pos] != 1) {
				pos++;
				continue;
			}
			int total = ((buf[pos + 1] & 0xff) | ((buf[pos + 2] & 0xff) << 8)) + 3;
			if (total < 14) {
				pos++;
				continue;
			}
			if (len - pos < total) {
				break;
			}
			byte[] frame = Arrays.copyOfRange(buf, pos, pos + total);
			if (ByteUtil.checksum(frame, total - 1) == (frame[total - 1] & 0xff)) {
				handleFrame(frame, total);
			}
			pos += total;
		}
		int rest = len - pos;
		if (rest > 0) {
			pendingBuf = Arrays.copyOfRange(buf, pos, len);
			pendingLen = rest;
			partialComplete = false;
		} else {
			pendingLen = 0;
			partialComplete = true;
		}
	}

	private void handleFrame(byte[] frame, int total) {
		int dataLen = total - 13;
		lastActivity = System.currentTimeMillis();
		heartbeatMisses = 0;
		switch (frame[8] & 0xff) {
		case 0x11:
			if (dataLen >= 6) {
				long seq = ByteUtil.readInt(frame, 9) & 0xffffffffL;
				RecvQueue recvQueue = RecvQueue.getInstance();
				recvQueue.enqueue(frame, dataLen - 6, seq, frame[13] & 0xff);
				recvQueue.flushInOrder();
				recvQueue.ackSeq = seq;
				recvQueue.ackPending = true;
			}
			break;
		case 0x91:
			if (dataLen >= 5) {
				SendQueue.getInstance().acknowledge(ByteUtil.readInt(frame, 9) & 0xffffffffL);
				ackTimeouts = 0;
			}
			break;
		case 0x16:
			SendQueue.getInstance().syncFlag = true;
			break;
		case FrameEncoder.HEARTBEAT:
			ackTimeouts = 0;
			recvTimeouts = 0;
			break;
		default:
			break;
		}
	}

	private int write(int channel, byte[] buf, int len) {
		Socket s = socket;
		if (channel <= 0 || len <= 0 || s == null || !isConnected()) {
			return -1;
		}
		try {
			OutputStream out = s.getOutputStream();
			synchronized (this) {
				out.write(buf, 0, len);
				out.flush();
			}
			return len;
		} catch (IOException e) {
			return -1;
		}
	}
}
