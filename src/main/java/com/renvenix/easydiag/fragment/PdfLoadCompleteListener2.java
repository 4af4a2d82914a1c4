package com.renvenix.easydiag.fragment;

final class PdfLoadCompleteListener2 implements com.github.barteksc.pdfviewer.a.f {
    final PdfFragment indexFragment;

    PdfLoadCompleteListener2(PdfFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    @Override
    public void a() {
        // Delegates straight to the fragment's pdfView, which must already be set.
        indexFragment.pdfView.g();
    }
}
