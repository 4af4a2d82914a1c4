package com.renvenix.easydiag.fragment;

final class PdfPageChangeListener2 implements com.github.barteksc.pdfviewer.a.d {
    final PdfFragment indexFragment;

    PdfPageChangeListener2(PdfFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    @Override
    public void a(int page, int pageCount) {

    }
}
