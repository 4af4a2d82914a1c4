package com.renvenix.physics.socket;

import com.renvenix.physics.log.ByteUtil;

/**
 * Builds the frames of the device link:
 * {@code 01 | length-3 (2, little-endian) | direction | 02 | 00 00 | opType | data | epoch seconds
 * (4, little-endian) | XOR checksum}. Heartbeats carry the data {@code 17 | channel}.
 */
public final class FrameEncoder {
	/** Data byte that starts a heartbeat. */
	static final byte HEARTBEAT = 0x17;

	/** Time of the last heartbeat frame, or the earliest time of the next reschedule. */
	long lastTime;
	/** Set when a frame was built since the last reschedule. */
	boolean dirty;

	/**
	 * Writes the frame of len data bytes into out and returns its length (len + 13), or -1 when
	 * out is too small.
	 */
	public static int encode(byte[] out, int direction, int opType, byte[] data, int len) {
		int total = len + 13;
		if (out == null || out.length < total || len < 0) {
			return -1;
		}
		long seconds = System.currentTimeMillis() / 1000L;
		out[0] = 1;
		out[1] = (byte) ((total - 3) & 0xff);
		out[2] = (byte) (((total - 3) >> 8) & 0xff);
		out[3] = (byte) direction;
		out[4] = 2;
		out[5] = 0;
		out[6] = 0;
		out[7] = (byte) opType;
		System.arraycopy(data, 0, out, 8, len);
		int pos = 8 + len;
		out[pos++] = (byte) (seconds & 0xff);
		out[pos++] = (byte) ((seconds >> 8) & 0xff);
		out[pos++] = (byte) ((seconds >> 16) & 0xff);
		out[pos++] = (byte) ((seconds >> 24) & 0xff);
		out[pos] = (byte) ByteUtil.checksum(out, total - 1);
		return total;
	}

	/**
	 * A heartbeat frame for the channel (0 send, 1 receive).
	 */
	public int encodeFrame(byte[] out, int channel) {
		lastTime = System.currentTimeMillis();
		dirty = true;
		return encode(out, 1, 7, new byte[] { HEARTBEAT, (byte) channel }, 2);
	}

	/**
	 * A heartbeat frame that also asks the device to repeat what it sent last (data
	 * {@code 17 | FF}), used while a received frame is still incomplete.
	 */
	public int encodeFrame(byte[] out) {
		return encodeFrame(out, 0xff);
	}

	/**
	 * Holds off the next reschedule for delayMillis.
	 */
	public void scheduleDelay(int delayMillis) {
		lastTime = System.currentTimeMillis() + delayMillis;
	}
}
