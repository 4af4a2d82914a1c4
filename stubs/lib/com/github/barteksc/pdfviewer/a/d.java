// Stand-in for AndroidPdfViewer (not served by any registry).
package com.github.barteksc.pdfviewer.a;

/**
 * Stand-in for AndroidPdfViewer's OnPageChangeListener, under the name the app calls.
 */
public interface d {
	/**
	 * The page shown changed.
	 *
	 * @param page the page shown, from 0
	 * @param pageCount how many pages the document has
	 */
	void a(int page, int pageCount);
}
