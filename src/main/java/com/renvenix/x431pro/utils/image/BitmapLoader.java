package com.renvenix.x431pro.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads pictures from files.
 */
public final class BitmapLoader {
	private BitmapLoader() {
	}

	/**
	 * The picture in the file, or null when the file is missing or not a picture.
	 */
	public static Bitmap load(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
