/*
 * Receives the page number and page count from the PDF view and ignores both.
 */
package com.renvenix.easydiag.fragment;

final class PdfPageChangeListener2 implements com.github.barteksc.pdfviewer.a.d {
    final PdfFragment fragment;

    PdfPageChangeListener2(PdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int page, int pageCount) {

    }
}
