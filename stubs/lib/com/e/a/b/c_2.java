// Stand-in for Universal-Image-Loader's DisplayImageOptions under its obfuscated name (not served
// under this name); it hands on to the served com.nostra13.universalimageloader library.
package com.e.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * How an image is shown: the images for loading, empty address and failure, and the displayer.
 */
public final class c_2 {
	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	/**
	 * Builder of the options, set through its fields.
	 */
	public static final class a_2 {
		/** Image shown while loading (drawable id). */
		public int a;
		/** Image shown for an empty address (drawable id). */
		public int b;
		/** Image shown when loading fails (drawable id). */
		public int c;
		/** Whether the picture's EXIF orientation is taken into account. */
		public boolean m;
		/** How the loaded picture is put on the view. */
		public BitmapDisplayer q;

		public c_2 a() {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
					.showImageOnLoading(a)
					.showImageForEmptyUri(b)
					.showImageOnFail(c)
					.considerExifParams(m);
			if (q != null) {
				builder.displayer(q);
			}
			return new c_2(builder.build());
		}
	}
}
