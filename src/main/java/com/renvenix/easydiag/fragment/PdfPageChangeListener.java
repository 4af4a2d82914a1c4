/*
 * Page listener for the PDF viewer that keeps a fragment reference but ignores each (page,
 * pageCount) callback it gets.
 */
package com.renvenix.easydiag.fragment;

final class PdfPageChangeListener implements com.github.barteksc.pdfviewer.a.d {



    private final PdfFragment2 fragment;

    PdfPageChangeListener(PdfFragment2 fragment) {

        this.fragment = fragment;

    }

    @Override
    public final void a(int page, int pageCount) {
        return;
    }

}
