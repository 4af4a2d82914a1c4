package com.renvenix.socket;

import com.renvenix.physics.log.ByteUtil;
import com.renvenix.socket.a.SocketCallback;
import com.renvenix.socket.b.Packet;
import com.renvenix.socket.b.PacketBuilder;
import com.renvenix.socket.c.ConnectState;
import com.renvenix.socket.c.Logger;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * The socket client whose connection steps SessionHandler follows: connect() posts 8194, whose
 * background task (onTask) connects with MINA, retrying up to maxRetries times, then posts 8195
 * (connected) or 8196 (failed); a closed session posts 8197. SessionHandler tells the screen
 * (uiHandler) 12296, 12297 and 12299. Packets are PacketBuilder's; each whole packet received goes
 * to the callback.
 */
public class SocketClient extends SocketClientBase {
	private String host;
	private int port;
	private SocketCallback callback;
	private final PacketBuilder builder = new PacketBuilder();
	/** The bytes received that do not make a whole packet yet. */
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();

	public SocketClient(String tag) {
		this.tag = tag;
		this.messageHandler = new SessionHandler(this);
	}

	public SocketClient(String tag, String host, int port, SocketCallback callback) {
		this(tag);
		this.host = host;
		this.port = port;
		this.callback = callback;
	}

	/** Connects in the background; the screen is told the outcome. */
	public void connect() {
		retryCount = 0;
		messageHandler.sendEmptyMessage(8194);
	}

	@Override
	public void onTask() {
		stateLock.lock();
		try {
			if (connector == null) {
				connector = new NioSocketConnector();
				connector.setConnectTimeoutMillis(5000);
				connector.setHandler(new IoHandlerAdapter() {
					@Override
					public void messageReceived(IoSession session, Object message) {
						IoBuffer buffer = (IoBuffer) message;
						byte[] bytes = new byte[buffer.remaining()];
						buffer.get(bytes);
						receive(bytes);
					}

					@Override
					public void sessionClosed(IoSession session) {
						running = false;
						messageHandler.sendEmptyMessage(8197);
					}
				});
			}
			ConnectFuture future = connector.connect(new InetSocketAddress(host, port)).awaitUninterruptibly();
			if (future.isConnected()) {
				session = future.getSession();
				running = true;
				ConnectState.state = 2;
				ConnectState.connected = true;
				messageHandler.sendEmptyMessage(8195);
			} else if (++retryCount < maxRetries) {
				messageHandler.sendEmptyMessage(8194);
			} else {
				errorCode = -1;
				Logger.log(tag, "connect failed: " + future.getException());
				messageHandler.sendEmptyMessage(8196);
			}
		} finally {
			stateLock.unlock();
		}
	}

	/** Sends the text as a text packet; false while not connected or paused. */
	public boolean sendText(String text) {
		synchronized (builder) {
			return send(builder.buildTextPacket(text));
		}
	}

	/** Sends the packet; false while not connected or paused. */
	public boolean send(Packet packet) {
		IoSession current = session;
		if (current == null || !current.isConnected() || paused) {
			return false;
		}
		current.write(IoBuffer.wrap(packet.getData()));
		return true;
	}

	/** Closes the connection; the client does not connect again by itself. */
	public void close() {
		if (session != null) {
			session.closeNow();
		}
		if (connector != null) {
			connector.dispose();
			connector = null;
		}
	}

	/**
	 * Cuts the bytes received into packets (their length in bytes 1-2, low first, counts all but
	 * the first three) and hands each whole one whose checksum holds to the callback.
	 */
	private synchronized void receive(byte[] bytes) {
		received.write(bytes, 0, bytes.length);
		byte[] all = received.toByteArray();
		int start = 0;
		while (all.length - start >= 3) {
			int total = ((all[start + 1] & 0xff) | (all[start + 2] & 0xff) << 8) + 3;
			if (all.length - start < total) {
				break;
			}
			byte[] packet = Arrays.copyOfRange(all, start, start + total);
			start += total;
			if (total >= 13 && ByteUtil.checksum(packet, total - 1) == (packet[total - 1] & 0xff) && callback != null) {
				callback.onReceived(packet[7] & 0xff, Arrays.copyOfRange(packet, 8, total - 5));
			}
		}
		received.reset();
		received.write(all, start, all.length - start);
	}
}
