// Stand-in for OkServer (not served by any registry).
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

/**
 * Stand-in for OkServer (not served by any registry), as modified for this app: hears one
 * download task, on the main thread, through its download and the install that follows it.
 * Listeners of a task are told apart by their tag.
 */
public abstract class DownloadListener {
	public final Object tag;

	public DownloadListener(Object tag) {
		this.tag = tag;
	}

	public abstract void onStart(Progress progress);

	public abstract void onProgress(Progress progress);

	public abstract void onError(Progress progress);

	public abstract void onFinish(Object file, Progress progress);

	public abstract void onRemove(Progress progress);

	/** The install of the downloaded package starts. */
	public abstract void startUnZip(Progress progress);

	/** Install progress: current of total entries. */
	public abstract void startProgress(Progress progress, int current, int total);

	public abstract void zipFinish(Progress progress);

	public abstract void zipFail(Progress progress);
}
