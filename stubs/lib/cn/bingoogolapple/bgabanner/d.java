// Stand-in for BGABanner (not served by any registry).
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Stand-in for BGABanner (not served by any registry), under the name the app calls: builds the
 * page views of a banner.
 */
public final class d {
	private d() {
	}

	/**
	 * An image page showing a drawable, decoded no larger than the given size needs.
	 */
	public static ImageView a(Context context, int resId, e size, ImageView.ScaleType scaleType) {
		ImageView imageView = new ImageView(context);
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, bounds);
		int sampleSize = 1;
		if (size != null && bounds.outWidth > 0 && bounds.outHeight > 0) {
			while (bounds.outWidth / (sampleSize * 2) >= size.minWidth
					&& (bounds.outWidth / sampleSize > size.maxWidth || bounds.outHeight / sampleSize > size.maxHeight)) {
				sampleSize *= 2;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(resId);
		}
		if (scaleType != null) {
			imageView.setScaleType(scaleType);
		}
		return imageView;
	}
}
