/*
 * When the library calls a, g is called on the fragment's pdfView and nothing else is done.
 */
package com.renvenix.easydiag.fragment;

final class PdfLoadCompleteListener2 implements com.github.barteksc.pdfviewer.a.f {
    final PdfFragment fragment;

    PdfLoadCompleteListener2(PdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.pdfView.g();
    }
}
