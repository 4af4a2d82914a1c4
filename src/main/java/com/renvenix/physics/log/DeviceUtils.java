package com.renvenix.physics.log;

import com.renvenix.physics.DataReceiver;
import com.renvenix.physics.connection.SocketConnectionInfo;
import com.renvenix.physics.entity.CommandResponse;
import com.renvenix.physics.protocol.command.CommandFactory;
import com.renvenix.physics.socket.PacketQueue;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Talks to the diagnostic device over its current link: commands (see CommandFactory) go out on
 * the link's output stream, replies come back through DataReceiver's queue.
 */
public final class DeviceUtils {
	/**
	 * How long a reply is waited for: longer than the link's heartbeat (5 s), after which a
	 * frame lost on the way is sent again.
	 */
	private static final long REPLY_TIMEOUT_MS = 10000;

	private DeviceUtils() {
	}

	/**
	 * Resets the link and drops the replies not read yet; true when the link is still connected.
	 */
	public static boolean resetDevice(SocketConnectionInfo link) {
		if (link == null) {
			return false;
		}
		DataReceiver.getInstance().reset();
		return link.isConnected();
	}

	/**
	 * Sends the command; false when there is no link or it cannot be written.
	 */
	public static boolean sendCommand(byte[] command, SocketConnectionInfo link) {
		OutputStream out = link == null ? null : link.getOutputStream();
		if (out == null || command == null) {
			return false;
		}
		try {
			out.write(command);
			out.flush();
			return true;
		} catch (IOException e) {
			Logger.error("DeviceUtils", "send failed: " + e);
			return false;
		}
	}

	/**
	 * The bytes the device has sent, waiting up to ten seconds for the first; an empty array
	 * when nothing came.
	 */
	public static byte[] readReply() {
		PacketQueue queue = PacketQueue.getInstance();
		long end = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
		while (queue.getAvailableBytes() == 0) {
			if (System.currentTimeMillis() >= end) {
				return new byte[0];
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return new byte[0];
			}
		}
		byte[] buffer = new byte[queue.getAvailableBytes()];
		int length = queue.drain(buffer, 0, buffer.length);
		byte[] reply = new byte[length];
		System.arraycopy(buffer, 0, reply, 0, length);
		return reply;
	}

	/**
	 * Sends the command and returns the data of the device's reply to it (status byte first), or
	 * null when nothing valid came back.
	 */
	public static byte[] sendAndReceive(SocketConnectionInfo link, byte[] command) {
		if (!sendCommand(command, link)) {
			return null;
		}
		CommandResponse response = CommandFactory.getParser().parse(command, readReply());
		return response.valid ? response.data : null;
	}
}
