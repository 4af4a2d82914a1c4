// Stand-in for OkGo (not served by any registry).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for OkGo (not served by any registry): the saved download records, by tag. This
 * stand-in keeps them for the life of the process only; they are not written to disk.
 */
public final class DownloadManager {
	private static final DownloadManager INSTANCE = new DownloadManager();
	private final Map<String, Progress> records = new LinkedHashMap<>();

	private DownloadManager() {
	}

	public static DownloadManager getInstance() {
		return INSTANCE;
	}

	public synchronized void replace(Progress progress) {
		records.put(progress.tag, progress);
	}

	public synchronized List<Progress> getAll() {
		return new ArrayList<>(records.values());
	}
}
