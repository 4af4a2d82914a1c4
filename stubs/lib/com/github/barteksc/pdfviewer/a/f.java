// Stand-in for AndroidPdfViewer (not served by any registry).
package com.github.barteksc.pdfviewer.a;

/**
 * Stand-in for AndroidPdfViewer's OnLoadCompleteListener, under the name the app calls.
 */
public interface f {
	/**
	 * The document is loaded and its pages are shown.
	 */
	void a();
}
