package com.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Whole-file reads and writes.
 */
public final class FileUtil {
	private FileUtil() {
	}

	/**
	 * The file's bytes, or null when it is not a readable file.
	 */
	public static byte[] readBytes(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			return IoUtils.readAllBytes(in);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Writes the bytes as the whole file (parent folders made); false when it fails.
	 */
	public static boolean writeBytes(File file, byte[] data) {
		if (file == null || data == null) {
			return false;
		}
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Writes the gzip of the source file to the target file.
	 */
	public static void gzipToFile(File source, File target) throws IOException {
		try (InputStream in = new FileInputStream(source);
				OutputStream out = new GZIPOutputStream(new FileOutputStream(target))) {
			IoUtils.copy(in, out);
		}
	}
}
