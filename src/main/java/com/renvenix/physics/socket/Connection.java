package com.renvenix.physics.socket;

import android.content.Context;

import com.renvenix.physics.log.ByteUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.atomic.LongAdder;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The TCP session with the diagnostic device: opening it (connect), its state and counters, what
 * the link threads write, and the parsing of what they read (frames as FrameEncoder builds them).
 * Until a socket is open the session is not connected and every write returns -1.
 * <p>
 * The data of a frame starts with its kind: {@code 16 | seq} sync (the sender's first sequence;
 * the peer answers with a sync), {@code 11 | seq | type | payload} data, {@code 91 | seq | flag}
 * acknowledgement (every frame up to seq arrived; flag 1 adds a count (2) and the missing
 * sequences (4 each), which the peer sends again; flag 0 asks for every frame after seq again),
 * {@code 17 | channel} heartbeat (answered by a heartbeat; channel FF asks for the peer's
 * acknowledgement with flag 0). Numbers are big-endian.
 */
public final class Connection implements PacketSender {
	/** Payload bytes handed to the link. */
	public static final LongAdder trafficCounter = new LongAdder();

	private static Connection instance;
	private static final int CONNECT_TIMEOUT_MS = 3000;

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
	/** The link threads of the open session. */
	private Thread[] threads = new Thread[0];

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
	 * Opens the session with the device at host:port (closing any open one) and starts its
	 * threads: the reader, the sync and acknowledgement tick, the send queue's worker, the
	 * alternate queue's worker and the heartbeat. Frames queued for an earlier session are
	 * dropped. False when the device cannot be reached.
	 */
	public synchronized boolean connect(Context context, String host, int port) {
		disconnect();
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
			s.setTcpNoDelay(true);
		} catch (IOException e) {
			close(s);
			return false;
		}
		this.context = context.getApplicationContext();
		socket = s;
		mode = 0;
		transportMode = 0;
		sendChannel = 1;
		recvChannel = 1;
		sendEnabled = true;
		recvEnabled = true;
		state = 2;
		ackTimeouts = 0;
		recvTimeouts = 0;
		heartbeatMisses = 0;
		retryCount = 0;
		pendingLen = 0;
		partialComplete = true;
		SendQueue sendQueue = SendQueue.getInstance();
		sendQueue.lock.lock();
		try {
			sendQueue.packets.clear();
			sendQueue.pendingCount = 0;
			sendQueue.syncFlag = false;
			sendQueue.lastSyncFlag = false;
		} finally {
			sendQueue.lock.unlock();
		}
		sendQueue.sender = this;
		RecvQueue.getInstance().reset();
		RecvQueue.getInstance().sender = this;
		PacketQueue.getAltInstance().clear();
		PacketQueue.getAltInstance().sender = this;
		PacketQueue.getInstance().clear();
		running = true;
		threads = new Thread[] { new SocketReadThread(this), new SendTickThread(this), new SendQueueWorker(this),
				new RecvQueueWorker(this), new HeartbeatThread(this) };
		for (Thread thread : threads) {
			thread.setDaemon(true);
			thread.start();
		}
		return true;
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
		close(s);
		for (Thread thread : threads) {
			thread.interrupt();
		}
		for (Thread thread : threads) {
			try {
				thread.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		threads = new Thread[0];
	}

	private static void close(Socket s) {
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True while the device owes an answer: a frame sent to it is not acknowledged, or part of a
	 * received frame waits for the rest.
	 */
	boolean hasPending() {
		return pendingLen > 0 || SendQueue.getInstance().pendingCount > 0;
	}

	/**
	 * Sends a frame built by the queues (PacketSender) on the send channel.
	 */
	@Override
	public int sendBytes(byte[] data, int length) {
		return write(sendChannel, data, length);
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
			if (dataLen >= 6) {
				long seq = ByteUtil.readInt(frame, 9) & 0xffffffffL;
				SendQueue sendQueue = SendQueue.getInstance();
				sendQueue.acknowledge(seq);
				if (frame[13] == 0) {
					sendQueue.resendAfter(seq);
				} else if (dataLen >= 8) {
					int count = ((frame[14] & 0xff) << 8) | (frame[15] & 0xff);
					for (int i = 0; i < count && 16 + i * 4 + 4 <= 8 + dataLen; i++) {
						sendQueue.resend(ByteUtil.readInt(frame, 16 + i * 4) & 0xffffffffL);
					}
				}
				ackTimeouts = 0;
			}
			break;
		case 0x16:
			SendQueue.getInstance().syncFlag = true;
			break;
		case FrameEncoder.HEARTBEAT:
			ackTimeouts = 0;
			recvTimeouts = 0;
			if (dataLen >= 2 && (frame[9] & 0xff) == 0xff) {
				RecvQueue.getInstance().resendPending = true;
			}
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
