// Stand-in for the vudroid PDF viewer (org.vudroid.pdfdroid, not served by any registry): it hands the file to the device's PDF viewer.
package org.vudroid.pdfdroid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Opens a PDF file for reading.
 */
public final class PDFManager {
	private PDFManager() {
	}

	/**
	 * Opens the PDF at the path in a viewer.
	 */
	public static void open(Context context, String path) {
		open(context, path, false);
	}

	/**
	 * Opens the PDF at the path in a viewer; the flag (the library's night mode) is not offered by
	 * the device's viewer. False when the file cannot be shared or no viewer is installed.
	 */
	public static boolean open(Context context, String path, boolean nightMode) {
		File file = new File(path);
		if (!file.isFile()) {
			return false;
		}
		Uri uri;
		try {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".app.file.provider", file);
		} catch (IllegalArgumentException e) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/pdf");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
