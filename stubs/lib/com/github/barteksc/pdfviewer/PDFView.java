// Stand-in for AndroidPdfViewer (not served by any registry).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidPdfViewer's PDFView, with the members the app calls: shows a PDF file's
 * pages one below the other, each as wide as the view, drawn by the platform's PdfRenderer.
 */
public class PDFView extends ScrollView {
	private static final String TAG = "PDFView";

	private final LinearLayout pagesLayout;
	private final List<Bitmap> bitmaps = new ArrayList<>();
	private File file;
	private com.github.barteksc.pdfviewer.a.d pageChangeListener;
	private int pageCount;
	private int currentPage = -1;
	private int renderedWidth;

	public PDFView(Context context) {
		this(context, null);
	}

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setBackgroundColor(Color.LTGRAY);
		pagesLayout = new LinearLayout(context);
		pagesLayout.setOrientation(LinearLayout.VERTICAL);
		addView(pagesLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A configurator that loads the file into this view.
	 */
	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	/**
	 * Drops the pages shown and frees their memory.
	 */
	public void b() {
		pagesLayout.removeAllViews();
		for (Bitmap bitmap : bitmaps) {
			bitmap.recycle();
		}
		bitmaps.clear();
		renderedWidth = 0;
		currentPage = -1;
	}

	/**
	 * Fits the loaded pages to the view's present width, drawing them again when it changed.
	 */
	public void g() {
		int width = targetWidth();
		if (file != null && width != renderedWidth) {
			render(width);
		}
	}

	private int targetWidth() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
	}

	private boolean load(Configurator configurator) {
		b();
		file = configurator.file;
		pageChangeListener = configurator.b;
		if (!render(targetWidth())) {
			return false;
		}
		if (configurator.c != null) {
			configurator.c.a();
		}
		notifyPage(0);
		return true;
	}

	private boolean render(int width) {
		List<Bitmap> drawn = new ArrayList<>();
		ParcelFileDescriptor descriptor = null;
		PdfRenderer renderer = null;
		try {
			descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			renderer = new PdfRenderer(descriptor);
			pageCount = renderer.getPageCount();
			for (int i = 0; i < pageCount; i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				try {
					int height = Math.max(1, Math.round((float) width * page.getHeight() / page.getWidth()));
					Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					bitmap.eraseColor(Color.WHITE);
					page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
					drawn.add(bitmap);
				} finally {
					page.close();
				}
			}
		} catch (IOException | RuntimeException e) {
			Log.w(TAG, "cannot show " + file, e);
			for (Bitmap bitmap : drawn) {
				bitmap.recycle();
			}
			return false;
		} finally {
			if (renderer != null) {
				renderer.close();
			}
			if (descriptor != null) {
				try {
					descriptor.close();
				} catch (IOException e) {
					Log.w(TAG, "cannot close " + file, e);
				}
			}
		}
		b();
		int gap = Math.round(4 * getResources().getDisplayMetrics().density);
		for (Bitmap bitmap : drawn) {
			ImageView pageView = new ImageView(getContext());
			pageView.setAdjustViewBounds(true);
			pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			pageView.setImageBitmap(bitmap);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.bottomMargin = gap;
			pagesLayout.addView(pageView, params);
		}
		bitmaps.addAll(drawn);
		renderedWidth = width;
		return true;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int middle = t + getHeight() / 2;
		for (int i = 0; i < pagesLayout.getChildCount(); i++) {
			View pageView = pagesLayout.getChildAt(i);
			if (middle < pageView.getBottom() || i == pagesLayout.getChildCount() - 1) {
				notifyPage(i);
				return;
			}
		}
	}

	private void notifyPage(int page) {
		if (page != currentPage && page < pageCount) {
			currentPage = page;
			if (pageChangeListener != null) {
				pageChangeListener.a(page, pageCount);
			}
		}
	}

	/**
	 * What to load and whom to tell: a (a listener kept for the app, never called), b (told of
	 * page changes) and c (told when the document is shown).
	 */
	public final class Configurator {
		public com.github.barteksc.pdfviewer.a.c a;
		public com.github.barteksc.pdfviewer.a.d b;
		public com.github.barteksc.pdfviewer.a.f c;
		private final File file;

		Configurator(File file) {
			this.file = file;
		}

		/**
		 * Loads the file into the view. A file that cannot be read leaves the view empty and
		 * tells no one.
		 */
		public void a() {
			load(this);
		}
	}
}
