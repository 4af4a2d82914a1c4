/*
 * Builds a Base64 token from an RSA/ECB/PKCS1Padding encryption of "time^code^type^key^data" under
 * the given public key, placed after a binary header. The layout is 1 byte for the method, 8 bytes
 * for the timestamp, 2 bytes for the algorithm marker, then the cipher bytes. For example, a
 * 256-byte ciphertext gives 1+8+2+256 = 267 bytes before Base64.
 */
package com.renvenix.diagnostic.online.business;

import com.selvarel.cipher.CryptoUtils;
import com.app.util.Base64Util;
import com.app.util.NumberUtils;
import com.app.util.StringUtils;

import java.security.PublicKey;

/**
 * 请求方式：1字节 请求时间：8字节 签名算法：2字节 签名：不定字节
 */
public final class RequestSigner {

	/**
	 * 请求方式
	 */
	private static final byte REQUEST_METHOD = 1;

	/***
	 * RSA Public Key Sign
	 */
	public static String sign(long requestCode, String requestType, String key, String dignostStreamData,
								 PublicKey publicKey) throws Exception {
		
		// Bad inputs yield an empty string rather than an exception; key and data are not checked,
		// and a null there is appended as the text "null".
		if (requestCode <= 0) {
			return "";
		}
		
		if (StringUtils.isBlank(requestType)) {
			return "";
		}

		if (publicKey == null) {
			return "";
		}

		// One timestamp value is used both inside the encrypted text and in the plain header.
		long currentTime = System.currentTimeMillis();

		String requestCodeStr = String.valueOf(requestCode);
		StringBuilder sbSignatureRsa = new StringBuilder();
		sbSignatureRsa.append(String.valueOf(currentTime)).
				append("^").
				append(requestCodeStr).
				append("^").
				append(requestType).
				append("^").
				append(key).
				append("^").
				append(dignostStreamData);

		// PKCS#1 v1.5 padding limits one block's plaintext to the modulus length minus 11 bytes,
		// for example 245 bytes for a 2048-bit key.
		byte[] encrypt = CryptoUtils.encrypt(sbSignatureRsa.toString().getBytes("UTF-8"),
				publicKey, "RSA", "ECB", "PKCS1Padding", null);

		int n = 0;
		byte[] byte_buffer8 = NumberUtils.longToBytes(currentTime);
		int byte_buffer8_length = 8;

		byte[] byte_buffer1 = new byte[1];
		byte_buffer1[0] = REQUEST_METHOD;

		byte[] byte_buffer2 = NumberUtils.oneAsShortBytes();
		int byte_buffer2_length = 2;

		// Sized exactly to the four parts, so the copies below fill it completely.
		byte[] byte_buffer = new byte[1 + byte_buffer8_length + byte_buffer2_length + encrypt.length];

		// 请求方式 1 byte 1
		System.arraycopy(byte_buffer1, // 源位置数组
				0, // 源起始位置
				byte_buffer, // 目标位置数组
				n, // 目标起始位置
				1// 要复制的数组元素的数量。
		);
		// n is the write offset: 0 for the method, then 1, 9 and 11 for the later parts.
		n += byte_buffer1.length;

		// 请求时间 8 bytes
		System.arraycopy(byte_buffer8, // 源位置数组
				0, // 源起始位置
				byte_buffer, // 目标位置数组
				n, // 目标起始位置
				byte_buffer8_length// 要复制的数组元素的数量。
		);
		n += byte_buffer8_length;

		// 签名算法 2 byte
		System.arraycopy(byte_buffer2, // 源位置数组
				0, // 源起始位置
				byte_buffer, // 目标位置数组
				n, // 目标起始位置
				byte_buffer2_length// 要复制的数组元素的数量。
		);
		n += byte_buffer2_length;

		// 签名 不定字节
		System.arraycopy(encrypt, // 源位置数组
				0, // 源起始位置
				byte_buffer, // 目标位置数组
				n, // 目标起始位置
				encrypt.length// 要复制的数组元素的数量。
		);

		return Base64Util.encode(byte_buffer);
	}

}
