package com.renvenix.x431pro.utils.file;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {
	private FileUtils() {
	}

	/**
	 * Deletes the file, or the folder with all it holds. Returns false when something stays.
	 */
	public static boolean deleteFile(String path) {
		return deleteFile(new File(path));
	}

	private static boolean deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		return file.delete();
	}
}
