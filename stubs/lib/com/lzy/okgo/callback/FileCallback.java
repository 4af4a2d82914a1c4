// Stand-in for OkGo (not served by any registry).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo (not served by any registry): saves the answer's body as a file in the
 * given folder under the given name.
 */
public abstract class FileCallback implements Callback<File> {
	private final String destFileDir;
	private final String destFileName;

	public FileCallback(String destFileDir, String destFileName) {
		this.destFileDir = destFileDir;
		this.destFileName = destFileName;
	}

	@Override
	public File convertResponse(okhttp3.Response response) throws Throwable {
		File dir = new File(destFileDir);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, destFileName);
		ResponseBody body = response.body();
		if (body == null) {
			throw new IOException("empty answer");
		}
		try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		}
		return file;
	}

	/**
	 * A failed download leaves nothing to do by default.
	 */
	@Override
	public void onError(Response<File> response) {
	}
}
