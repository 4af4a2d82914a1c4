/*
 * Viewer listener that, when its a() callback fires, calls g() on the owning fragment's pdfView.
 */
package com.renvenix.easydiag.fragment;

final class PdfLoadCompleteListener implements com.github.barteksc.pdfviewer.a.f {

    private final PdfFragment2 fragment;

    PdfLoadCompleteListener(PdfFragment2 fragment) {

        this.fragment = fragment;

    }

    @Override
    public final void a() {
        fragment.pdfView.g();
    }
    

}
