package com.renvenix.x431pro.utils.file;

/**
 * Events of {@link FileUtils#unzip(String, String, ZipCallback, String[])}, called on the
 * unpacking thread.
 */
public interface ZipCallback {

	/**
	 * Unpacking begins.
	 */
	void onStart();

	/**
	 * Bytes of the archive read so far, out of its whole length.
	 */
	void onProgress(int current, int total);

	/**
	 * Unpacking failed; status is one of FileUtils.UNZIP_ERROR_*.
	 */
	void onError(int status, Throwable e);

	/**
	 * The archive ended before its last entry, as a download cut short does.
	 */
	void onUnfinished();
}
