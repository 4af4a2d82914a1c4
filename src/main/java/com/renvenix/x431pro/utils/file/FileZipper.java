package com.renvenix.x431pro.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a file, or a folder with all it holds, into a zip archive.
 */
public final class FileZipper {
	private FileZipper() {
	}

	/**
	 * Writes the zip archive at zipPath (its folder is made if missing) holding the file or
	 * folder at sourcePath under its own name.
	 */
	public static void compress(String sourcePath, String zipPath) throws IOException {
		File source = new File(sourcePath);
		if (!source.exists()) {
			throw new IOException("no such file: " + sourcePath);
		}
		File zipFile = new File(zipPath);
		File parent = zipFile.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("cannot create " + parent);
		}
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
			add(out, source, source.getName());
		}
	}

	private static void add(ZipOutputStream out, File file, String name) throws IOException {
		if (file.isDirectory()) {
			out.putNextEntry(new ZipEntry(name + "/"));
			out.closeEntry();
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					add(out, child, name + "/" + child.getName());
				}
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		try (InputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		}
		out.closeEntry();
	}
}
