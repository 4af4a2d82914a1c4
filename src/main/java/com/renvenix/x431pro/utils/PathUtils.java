package com.renvenix.x431pro.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders the app keeps its files in.
 */
public final class PathUtils {
	private PathUtils() {
	}

	/**
	 * The app's own folder, ending with a separator so that a file name can follow directly.
	 */
	public static String getDirPath(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator;
	}
}
