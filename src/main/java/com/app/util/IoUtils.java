package com.app.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stream helpers: read all, copy to a file, gzip bytes.
 */
public final class IoUtils {
	private IoUtils() {
	}

	public static byte[] gzip(byte[] data) throws IOException {
		if (data == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(32, data.length / 2));
		try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
			gz.write(data);
		}
		return bos.toByteArray();
	}

	/**
	 * Reads the stream to its end; the stream is not closed. Null gives null.
	 */
	public static byte[] readAllBytes(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
		copy(in, bos);
		return bos.toByteArray();
	}

	/**
	 * Writes the stream to the file (made afresh, parent folders made); the stream is not closed.
	 */
	public static void copyToFile(InputStream in, File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			copy(in, out);
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
