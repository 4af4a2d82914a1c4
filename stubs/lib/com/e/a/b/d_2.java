// Stand-in for Universal-Image-Loader's ImageLoader under its obfuscated name (not served under
// this name); it hands on to the served com.nostra13.universalimageloader library.
package com.e.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads pictures from an address into image views, with a memory and a disk cache. The loader is
 * set up with the default configuration the first time it shows a picture.
 */
public final class d_2 {
	private static final d_2 INSTANCE = new d_2();

	private d_2() {
	}

	public static d_2 a() {
		return INSTANCE;
	}

	/**
	 * Shows the picture at url in view.
	 */
	public void a(String url, ImageView view, c_2 options) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
		}
		loader.displayImage(url, view, options == null ? null : options.options);
	}

	/**
	 * Same as a(url, view, options).
	 */
	public void b(String url, ImageView view, c_2 options) {
		a(url, view, options);
	}

	/**
	 * Empties the memory cache.
	 */
	public void b() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	/**
	 * Empties the disk cache.
	 */
	public void c() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearDiskCache();
		}
	}
}
