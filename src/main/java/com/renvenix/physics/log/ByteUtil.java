package com.renvenix.physics.log;

/**
 * Byte helpers of the device link: big-endian numbers, frame checksum and hex dumps.
 */
public final class ByteUtil {
	private ByteUtil() {
	}

	public static void writeShort(byte[] buf, int offset, short value) {
		buf[offset] = (byte) (value >> 8);
		buf[offset + 1] = (byte) value;
	}

	public static void writeInt(byte[] buf, int offset, int value) {
		buf[offset] = (byte) (value >> 24);
		buf[offset + 1] = (byte) (value >> 16);
		buf[offset + 2] = (byte) (value >> 8);
		buf[offset + 3] = (byte) value;
	}

	public static int readInt(byte[] buf, int offset) {
		return ((buf[offset] & 0xff) << 24) | ((buf[offset + 1] & 0xff) << 16) | ((buf[offset + 2] & 0xff) << 8)
				| (buf[offset + 3] & 0xff);
	}

	/**
	 * The frame checksum: XOR of the first length bytes.
	 */
	public static int checksum(byte[] buf, int length) {
		int sum = 0;
		for (int i = 0; i < length; i++) {
			sum ^= buf[i];
		}
		return sum & 0xff;
	}

	public static String toHexString(byte[] buf, int length) {
		return toHexString(buf, 0, length);
	}

	/**
	 * "01 0A FF" for length bytes from offset; "" for none.
	 */
	public static String toHexString(byte[] buf, int offset, int length) {
		if (buf == null || length <= 0) {
			return "";
		}
		int end = Math.min(buf.length, offset + length);
		StringBuilder sb = new StringBuilder(length * 3);
		for (int i = offset; i < end; i++) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(Character.toUpperCase(Character.forDigit((buf[i] >> 4) & 0xf, 16)))
					.append(Character.toUpperCase(Character.forDigit(buf[i] & 0xf, 16)));
		}
		return sb.toString();
	}
}
