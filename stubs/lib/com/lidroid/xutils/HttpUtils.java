// Stand-in for xUtils (com.lidroid.xutils, not served by a registry): the members the project calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP transfers (xUtils HttpUtils), done with okhttp on a background thread; callbacks run on
 * the main thread.
 */
public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final OkHttpClient CLIENT = new OkHttpClient();

	/**
	 * Downloads url into the file at target (xUtils download).
	 */
	public void a(final String url, final String target, final d<File> callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final File file = new File(target);
					final int code;
					try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
						code = response.code();
						if (!response.isSuccessful() || response.body() == null) {
							throw new IOException("HTTP " + code);
						}
						try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
							byte[] buf = new byte[8192];
							int n;
							while ((n = in.read(buf)) != -1) {
								out.write(buf, 0, n);
							}
						}
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.a(new e<File>(code, file));
						}
					});
				} catch (final Exception ex) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.a(String.valueOf(ex.getMessage()));
						}
					});
				}
			}
		});
	}
}
