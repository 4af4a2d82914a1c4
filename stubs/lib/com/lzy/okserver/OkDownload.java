// Stand-in for OkServer (not served by any registry).
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for OkServer (not served by any registry): holds the download tasks by tag and runs
 * them, three at a time.
 */
public final class OkDownload {
	private static final OkDownload INSTANCE = new OkDownload();
	private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	private OkDownload() {
	}

	public static OkDownload getInstance() {
		return INSTANCE;
	}

	/**
	 * The task of the tag; a new one for the request if the tag has none yet.
	 */
	public static DownloadTask request(String tag, Request<?, ?> request) {
		synchronized (INSTANCE.tasks) {
			DownloadTask task = INSTANCE.tasks.get(tag);
			if (task == null) {
				task = new DownloadTask(tag, request);
				INSTANCE.tasks.put(tag, task);
			}
			return task;
		}
	}

	/**
	 * Makes tasks again for saved records that have none, so that they can be resumed.
	 */
	public static List<DownloadTask> restore(List<Progress> records) {
		List<DownloadTask> restored = new ArrayList<>();
		synchronized (INSTANCE.tasks) {
			for (Progress progress : records) {
				DownloadTask task = INSTANCE.tasks.get(progress.tag);
				if (task == null && progress.request != null) {
					task = new DownloadTask(progress);
					INSTANCE.tasks.put(progress.tag, task);
				}
				if (task != null) {
					restored.add(task);
				}
			}
		}
		return restored;
	}

	public boolean hasTask(String tag) {
		synchronized (tasks) {
			return tasks.containsKey(tag);
		}
	}

	public DownloadTask getTask(String tag) {
		synchronized (tasks) {
			return tasks.get(tag);
		}
	}

	/**
	 * Pauses every waiting or running download.
	 */
	public void pauseAll() {
		List<DownloadTask> all;
		synchronized (tasks) {
			all = new ArrayList<>(tasks.values());
		}
		for (DownloadTask task : all) {
			task.pause();
		}
	}

	/**
	 * Runs the task's work on the download threads.
	 */
	public ExecutorService getExecutor() {
		return executor;
	}
}
