/*
 * Holds a PdfFragment2 reference and declares no methods of its own.
 */
package com.renvenix.easydiag.fragment;

final class PdfViewListener implements com.github.barteksc.pdfviewer.a.c {



    private final PdfFragment2 fragment;

    PdfViewListener(PdfFragment2 fragment) {

        this.fragment = fragment;

    }

}
