// Stand-in for AndroidPdfViewer (not served by any registry).
package com.github.barteksc.pdfviewer.a;

/**
 * Stand-in for a listener of AndroidPdfViewer, under the name the app calls. The app's listeners
 * of this kind implement nothing, so it declares nothing.
 */
public interface c {
}
