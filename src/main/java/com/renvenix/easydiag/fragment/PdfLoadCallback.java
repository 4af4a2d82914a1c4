/*
 * Keeps its PDF fragment reference; the class body declares nothing else.
 */
package com.renvenix.easydiag.fragment;

final class PdfLoadCallback implements com.github.barteksc.pdfviewer.a.c {
    final PdfFragment indexFragment;

    PdfLoadCallback(PdfFragment indexFragment) {
        this.indexFragment = indexFragment;
    }


}
