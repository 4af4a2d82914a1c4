package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.renvenix.download.SoftDownloadManager;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;
import com.renvenix.x431pro.module.soft.model.SoftItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade screen's running downloads: the picked software is downloaded and installed through
 * SoftDownloadManager, and each one's end is told to callback while one is set (onResult with the
 * file name and 0 once installed, RESULT_FAILED otherwise). stop pauses them all; they can be
 * resumed later. Each ended download adds a line to the log (tag, file name, code).
 */
final class SoftUpgradeTask extends DownloadListener {
	static final int RESULT_FAILED = -1;

	volatile UpgradeCallback callback;
	final StringBuffer log = new StringBuffer();
	private final Context context;
	private final List<String> tags = new ArrayList<>();

	SoftUpgradeTask(Context context) {
		super(UpgradeActivity.class.getName());
		this.context = context.getApplicationContext();
	}

	/**
	 * Downloads and installs the software for the serial number.
	 */
	void download(SoftItem item, String serialNo) {
		synchronized (tags) {
			tags.add(serialNo + item.getVersionDetailId());
		}
		SoftDownloadManager.getInstance(context).downSoft(item, serialNo, this);
	}

	/**
	 * Pauses every download started here that has not ended.
	 */
	void stop() {
		List<String> running;
		synchronized (tags) {
			running = new ArrayList<>(tags);
			tags.clear();
		}
		for (String tag : running) {
			DownloadTask task = OkDownload.getInstance().getTask(tag);
			if (task != null) {
				task.pause();
			}
		}
	}

	private void ended(Progress progress, int code) {
		synchronized (tags) {
			tags.remove(progress.tag);
		}
		log.append(progress.tag).append(' ').append(progress.fileName).append(' ').append(code).append('\n');
		UpgradeCallback heard = callback;
		if (heard != null) {
			heard.onResult(progress.fileName, code);
		}
	}

	@Override
	public void onError(Progress progress) {
		ended(progress, RESULT_FAILED);
	}

	@Override
	public void zipFinish(Progress progress) {
		ended(progress, 0);
	}

	@Override
	public void zipFail(Progress progress) {
		ended(progress, RESULT_FAILED);
	}

	@Override
	public void onStart(Progress progress) {
	}

	@Override
	public void onProgress(Progress progress) {
	}

	@Override
	public void onFinish(Object file, Progress progress) {
	}

	@Override
	public void onRemove(Progress progress) {
	}

	@Override
	public void startUnZip(Progress progress) {
	}

	@Override
	public void startProgress(Progress progress, int current, int total) {
	}
}
