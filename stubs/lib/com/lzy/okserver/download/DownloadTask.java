// Stand-in for OkServer (not served by any registry).
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;
import com.renvenix.easydiag.base.SoftPackageInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for OkServer (not served by any registry), as modified for this app: one download,
 * resumable from where it stopped, and, when asked, the install of the downloaded vehicle
 * software package for the device's serial number afterwards. The install hands the file to the
 * app's SoftPackageInstaller (unpack, licence, version records) and reports through the
 * listeners' unzip callbacks. Listeners are called on the main thread.
 */
public final class DownloadTask implements Runnable {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final long NOTIFY_INTERVAL_MS = 200;

	public final Progress progress;
	private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
	private String sn;
	private boolean needUnzip;
	private String version;
	private String softPackId;
	private volatile Future<?> priorityRunnable;
	private volatile boolean pauseRequested;
	private boolean resume;

	public DownloadTask(String tag, Request<?, ?> request) {
		progress = new Progress();
		progress.tag = tag;
		progress.url = request.getUrl();
		progress.request = request;
	}

	/**
	 * A task for a saved record, to be resumed.
	 */
	public DownloadTask(Progress savedProgress) {
		progress = savedProgress;
		if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
			progress.status = Progress.PAUSE;
		}
	}

	public DownloadTask folder(String folder) {
		progress.folder = folder;
		return this;
	}

	public DownloadTask fileName(String fileName) {
		progress.fileName = fileName;
		return this;
	}

	/**
	 * The device serial number the package is installed for.
	 */
	public DownloadTask sn(String sn) {
		this.sn = sn;
		return this;
	}

	/**
	 * Whether the downloaded package is installed after the download.
	 */
	public DownloadTask needUnzip(boolean needUnzip) {
		this.needUnzip = needUnzip;
		return this;
	}

	/**
	 * The version number of the package.
	 */
	public DownloadTask version(String version) {
		this.version = version;
		return this;
	}

	/**
	 * The soft package id of the package.
	 */
	public DownloadTask softPackId(String softPackId) {
		this.softPackId = softPackId;
		return this;
	}

	public DownloadTask extra1(Serializable extra1) {
		progress.extra1 = extra1;
		return this;
	}

	/**
	 * Adds a listener; one registered earlier under the same tag is replaced.
	 */
	public DownloadTask register(DownloadListener listener) {
		if (listener != null) {
			synchronized (listeners) {
				listeners.put(listener.tag, listener);
			}
		}
		return this;
	}

	/**
	 * Keeps the task's record in the download records.
	 */
	public DownloadTask save() {
		DownloadManager.getInstance().replace(progress);
		return this;
	}

	/**
	 * Set while the task waits or runs; null when it is idle.
	 */
	public Future<?> getPriorityRunnable() {
		return priorityRunnable;
	}

	/**
	 * Starts the task. A task that waits or runs already is left alone; one that stopped part way
	 * goes on from where it stopped; one that ended starts over.
	 */
	public void start() {
		if (priorityRunnable != null) {
			return;
		}
		resume = progress.status == Progress.PAUSE || progress.status == Progress.ERROR
				|| progress.status == Progress.NONE;
		enqueue();
	}

	/**
	 * Goes on with the download from where it stopped, if the part already written is still on
	 * disk; otherwise downloads from the start.
	 */
	public void breakpointRenewal() {
		if (priorityRunnable != null) {
			return;
		}
		resume = true;
		enqueue();
	}

	/**
	 * Stops a waiting or running download; it can be resumed later. An install that has begun
	 * runs to its end.
	 */
	public void pause() {
		Future<?> future = priorityRunnable;
		if (future == null) {
			return;
		}
		if (progress.status == Progress.WAITING && future.cancel(false)) {
			priorityRunnable = null;
			progress.status = Progress.PAUSE;
			postProgress();
		} else if (progress.status == Progress.LOADING) {
			pauseRequested = true;
		}
	}

	private void enqueue() {
		pauseRequested = false;
		progress.status = Progress.WAITING;
		progress.exception = null;
		final Progress snapshot = progress;
		post(new Dispatch() {
			@Override
			void to(DownloadListener listener) {
				listener.onStart(snapshot);
			}
		});
		priorityRunnable = OkDownload.getInstance().getExecutor().submit(this);
	}

	@Override
	public void run() {
		try {
			File file = download();
			if (file == null) {
				return;
			}
			if (needUnzip) {
				install(file);
			}
		} finally {
			priorityRunnable = null;
		}
	}

	/**
	 * Downloads the file, trying again on network failures as often as the request allows.
	 * Returns null if the download was paused or failed.
	 */
	private File download() {
		File dir = new File(progress.folder);
		File file = new File(dir, progress.fileName);
		progress.filePath = file.getAbsolutePath();
		progress.status = Progress.LOADING;
		int retries = progress.request.getRetryCount();
		Exception failure = null;
		for (int attempt = 0; attempt <= retries; attempt++) {
			try {
				if (!dir.isDirectory() && !dir.mkdirs()) {
					throw new IOException("cannot create " + dir);
				}
				if (!transfer(file)) {
					progress.status = Progress.PAUSE;
					postProgress();
					return null;
				}
				progress.status = Progress.FINISH;
				progress.fraction = 1f;
				final File done = file;
				final Progress snapshot = progress;
				post(new Dispatch() {
					@Override
					void to(DownloadListener listener) {
						listener.onFinish(done, snapshot);
					}
				});
				return file;
			} catch (IOException e) {
				failure = e;
				resume = true;
			} catch (RuntimeException e) {
				failure = e;
				break;
			}
		}
		progress.status = Progress.ERROR;
		progress.exception = failure;
		final Progress snapshot = progress;
		post(new Dispatch() {
			@Override
			void to(DownloadListener listener) {
				listener.onError(snapshot);
			}
		});
		return null;
	}

	/**
	 * Writes the answer into the file, after the part already there when resuming. Returns false
	 * if a pause stopped it.
	 */
	private boolean transfer(File file) throws IOException {
		long offset = resume && file.isFile() ? file.length() : 0;
		Map<String, String> range = offset > 0
				? Collections.singletonMap("Range", "bytes=" + offset + "-")
				: null;
		try (Response response = progress.request.getCall(range).execute()) {
			if (response.code() == 416 && offset > 0) {
				// the whole file is there already
				progress.currentSize = offset;
				progress.totalSize = offset;
				return true;
			}
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code() + " from " + progress.url);
			}
			boolean append = offset > 0 && response.code() == 206;
			if (!append) {
				offset = 0;
			}
			ResponseBody body = response.body();
			if (body == null) {
				throw new IOException("empty answer from " + progress.url);
			}
			long length = body.contentLength();
			progress.totalSize = length < 0 ? -1 : offset + length;
			progress.currentSize = offset;
			long lastNotify = 0;
			try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					if (pauseRequested) {
						return false;
					}
					out.write(buffer, 0, count);
					progress.currentSize += count;
					if (progress.totalSize > 0) {
						progress.fraction = progress.currentSize * 1f / progress.totalSize;
					}
					long now = System.currentTimeMillis();
					if (now - lastNotify >= NOTIFY_INTERVAL_MS) {
						lastNotify = now;
						postProgress();
					}
				}
			}
			progress.totalSize = progress.currentSize;
			return true;
		}
	}

	/**
	 * Installs the downloaded package for the serial number through the app's installer. The
	 * installer may report one failure twice (the unpacking's own report, then its verdict); the
	 * listeners hear of the first only. An installer that cannot start (its native licence
	 * library missing) counts as a failed install.
	 */
	private void install(File file) {
		progress.status = Progress.UNZIP_WAITING;
		postProgress();
		try {
			runInstaller(file);
		} catch (RuntimeException | LinkageError e) {
			failInstall(e);
		}
	}

	private void runInstaller(File file) {
		SoftPackageInstaller installer = new SoftPackageInstaller(version, sn, file.getName(),
				file.getAbsolutePath(), softPackId);
		installer.install(new SoftPackageInstaller.UnzipCallback() {
			private boolean failed;

			@Override
			public void startUnZip() {
				progress.status = Progress.UNZIPPING;
				final Progress snapshot = progress;
				post(new Dispatch() {
					@Override
					void to(DownloadListener listener) {
						listener.startUnZip(snapshot);
					}
				});
			}

			@Override
			public void zipProgress(final int current, final int total) {
				progress.status = Progress.UNZIPPING;
				final Progress snapshot = progress;
				post(new Dispatch() {
					@Override
					void to(DownloadListener listener) {
						listener.startProgress(snapshot, current, total);
					}
				});
			}

			@Override
			public void unzipSucess() {
				progress.status = Progress.UNZIP_FINISH;
				final Progress snapshot = progress;
				post(new Dispatch() {
					@Override
					void to(DownloadListener listener) {
						listener.zipFinish(snapshot);
					}
				});
			}

			@Override
			public void unzipFail(Throwable e) {
				if (!failed) {
					failed = true;
					failInstall(e);
				}
			}

			@Override
			public void zipUnfinish() {
				if (!failed) {
					failed = true;
					failInstall(new IOException("unpacking stopped before the end of " + progress.fileName));
				}
			}
		}, 3);
	}

	private void failInstall(Throwable e) {
		progress.status = Progress.UNZIP_ERROR;
		progress.exception = e;
		final Progress snapshot = progress;
		post(new Dispatch() {
			@Override
			void to(DownloadListener listener) {
				listener.zipFail(snapshot);
			}
		});
	}

	private void postProgress() {
		final Progress snapshot = progress;
		post(new Dispatch() {
			@Override
			void to(DownloadListener listener) {
				listener.onProgress(snapshot);
			}
		});
	}

	private void post(final Dispatch dispatch) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				DownloadListener[] current;
				synchronized (listeners) {
					current = listeners.values().toArray(new DownloadListener[0]);
				}
				for (DownloadListener listener : current) {
					dispatch.to(listener);
				}
			}
		});
	}

	/**
	 * One callback to every listener.
	 */
	private abstract static class Dispatch {
		abstract void to(DownloadListener listener);
	}
}
