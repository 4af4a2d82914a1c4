package com.renvenix.framework.network.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.framework.network.http.HttpRequestException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests off the main thread. Failure statuses: -400 no network, -200 request failed,
 * -999 unexpected error.
 */
public final class NetworkManager {
	public static final int STATUS_REQUEST_FAILED = -200;
	public static final int STATUS_NO_NETWORK = -400;
	public static final int STATUS_ERROR = -999;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private NetworkManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static NetworkManager getInstance(Context context) {
		return new NetworkManager(context);
	}

	/**
	 * Runs callback.doInBackground(what). With checkNetwork set, a device without a connection
	 * fails with -400, told on the main thread like any answer: after the caller has shown the
	 * loading dialog that onFailure closes.
	 */
	public void request(final int what, boolean checkNetwork, final NetworkCallback callback) {
		if (checkNetwork && !isConnected()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(what, STATUS_NO_NETWORK, null);
				}
			});
			return;
		}
		// A request cancelled through AsyncTaskManager while it runs reports nothing.
		final int generation = AsyncTaskManager.generation(what);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result;
				int status;
				try {
					result = callback.doInBackground(what);
					status = 0;
				} catch (HttpRequestException e) {
					result = e.getMessage();
					status = STATUS_REQUEST_FAILED;
				} catch (RuntimeException e) {
					result = e.getMessage();
					status = STATUS_ERROR;
				}
				final Object finalResult = result;
				final int finalStatus = status;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (AsyncTaskManager.generation(what) != generation) {
							return;
						}
						if (finalStatus == 0) {
							callback.onSuccess(what, finalResult);
						} else {
							callback.onFailure(what, finalStatus, finalResult);
						}
					}
				});
			}
		});
	}

	private boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
