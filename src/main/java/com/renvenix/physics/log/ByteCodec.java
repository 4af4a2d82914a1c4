package com.renvenix.physics.log;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

/**
 * Licence files as text: their bytes written as hex digits, and back.
 */
public final class ByteCodec {
	private ByteCodec() {
	}

	public static String encode(byte[] bytes) {
		return ByteHexHelper.bytesToHex(bytes);
	}

	public static byte[] decode(String text) {
		return ByteHexHelper.hexToBytes(text);
	}
}
