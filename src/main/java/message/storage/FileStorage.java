package message.storage;

import android.content.Context;

import com.renvenix.golo3.app.AppContextHolder;

import java.io.File;
import java.io.IOException;

/**
 * Files of the IM code under the app's files folder ("im/...").
 */
public final class FileStorage {
	private FileStorage() {
	}

	/**
	 * A new empty file named name in the sub folder dir (e.g. "/voice"); null when it cannot be
	 * made or there is no application context.
	 */
	public static File createFile(String dir, String name) {
		Context context = AppContextHolder.context;
		if (context == null || name == null) {
			return null;
		}
		File folder = new File(new File(context.getFilesDir(), "im"), dir == null ? "" : dir);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			return null;
		}
		File file = new File(folder, name);
		try {
			return file.exists() || file.createNewFile() ? file : null;
		} catch (IOException e) {
			return null;
		}
	}
}
