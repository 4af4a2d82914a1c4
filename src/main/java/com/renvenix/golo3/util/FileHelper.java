package com.renvenix.golo3.util;

import com.renvenix.golo3.app.AppContextHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Chat files kept per room under the app's files folder ("chat/<roomId>/<name>").
 */
public final class FileHelper {
	private static File baseDir;

	private FileHelper() {
	}

	/**
	 * Finds (and makes) the chat folder; needs the application context.
	 */
	public static synchronized void init() throws FileNotFoundException {
		if (AppContextHolder.context == null) {
			throw new FileNotFoundException("no application context for the chat folder");
		}
		File dir = new File(AppContextHolder.context.getFilesDir(), "chat");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new FileNotFoundException(dir.getPath());
		}
		baseDir = dir;
	}

	/**
	 * A new empty file for the room; init must have run.
	 */
	public static File createFile(String name, String roomId) throws FileNotFoundException {
		if (baseDir == null) {
			init();
		}
		File folder = new File(baseDir, roomId == null ? "" : roomId);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new FileNotFoundException(folder.getPath());
		}
		File file = new File(folder, name);
		try {
			if (!file.exists() && !file.createNewFile()) {
				throw new FileNotFoundException(file.getPath());
			}
		} catch (IOException e) {
			throw new FileNotFoundException(file.getPath() + ": " + e.getMessage());
		}
		return file;
	}
}
