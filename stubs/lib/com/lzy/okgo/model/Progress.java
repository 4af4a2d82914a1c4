// Stand-in for OkGo (not served by any registry).
package com.lzy.okgo.model;

import com.lzy.okgo.request.base.Request;

import java.io.Serializable;

/**
 * Stand-in for OkGo (not served by any registry), as modified for this app: the state of one
 * download and of the install that follows it.
 */
public class Progress implements Serializable {
	public static final int NONE = 0;
	public static final int WAITING = 1;
	public static final int LOADING = 2;
	public static final int PAUSE = 3;
	public static final int ERROR = 4;
	public static final int FINISH = 5;
	/** Downloaded; the install is about to start. */
	public static final int UNZIP_WAITING = 6;
	/** The downloaded package is being unpacked and installed. */
	public static final int UNZIPPING = 7;
	/** The package is installed. */
	public static final int UNZIP_FINISH = 8;
	/** The install failed. */
	public static final int UNZIP_ERROR = 9;

	public String tag;
	public String url;
	public String folder;
	public String fileName;
	public String filePath;
	/** Downloaded share, 0 to 1. */
	public float fraction;
	public long totalSize = -1;
	public long currentSize;
	public int status = NONE;
	public transient Throwable exception;
	public Serializable extra1;
	/** The request that downloads the file, kept so that the download can be resumed. */
	public transient Request<?, ?> request;
}
