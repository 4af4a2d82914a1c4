package com.renvenix.easydiag.views.compress;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures for upload off the main thread: each source larger than ignoreSize KB is
 * scaled down so its longer side is at most 1280 pixels and written as a JPEG into targetDir;
 * smaller ones are handed back as they are. Results come on the main thread.
 */
public class ImageCompressor {
	private static final int MAX_SIDE = 1280;
	private static final int QUALITY = 70;

	private final Builder builder;

	public ImageCompressor(Builder builder) {
		this.builder = builder;
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	/**
	 * Compresses every source in turn. Without the storage permission only the denied listener
	 * hears of it.
	 */
	public void launch(Context context) {
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (builder.deniedListener != null) {
				builder.deniedListener.onDenied();
			}
			return;
		}
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		final List<PathSource> sources = new ArrayList<PathSource>(builder.sources);
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (final PathSource source : sources) {
					File result;
					Throwable error = null;
					try {
						result = compress(source.getFile());
					} catch (IOException | RuntimeException e) {
						result = null;
						error = e;
					}
					final File file = result;
					final Throwable failure = error;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (builder.compressListener == null) {
								return;
							}
							if (file != null) {
								builder.compressListener.onSuccess(file);
							} else {
								builder.compressListener.onError(failure);
							}
						}
					});
				}
			}
		}, "ImageCompressor").start();
	}

	private File compress(File source) throws IOException {
		if (!source.isFile()) {
			throw new IOException("no such picture: " + source);
		}
		if (source.length() <= builder.ignoreSize * 1024L) {
			return source;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
		int sample = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
		if (bitmap == null) {
			throw new IOException("not a picture: " + source);
		}
		File dir = new File(builder.targetDir == null ? source.getParent() : builder.targetDir);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
		try (OutputStream out = new FileOutputStream(target)) {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
				throw new IOException("cannot write " + target);
			}
		} finally {
			bitmap.recycle();
		}
		return target;
	}

	/**
	 * Hears of each compressed picture, or why one could not be compressed.
	 */
	public interface CompressListener {
		void onSuccess(File file);

		void onError(Throwable error);
	}

	/**
	 * Hears that the storage permission is missing.
	 */
	public interface DeniedListener {
		void onDenied();
	}

	/**
	 * What to compress and where the results go.
	 */
	public static class Builder {
		public final Context context;
		public final List<PathSource> sources = new ArrayList<PathSource>();
		/** Pictures of at most this many KB are handed back as they are. */
		public int ignoreSize = 100;
		/** The folder compressed pictures are written to; the source's folder when null. */
		public String targetDir;
		public CompressListener compressListener;
		public DeniedListener deniedListener;

		Builder(Context context) {
			this.context = context;
		}
	}
}
