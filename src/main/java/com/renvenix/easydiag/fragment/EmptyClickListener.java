/*
 * Click handler holding a PDF fragment whose onClick does nothing, so a view gets a listener with
 * no effect.
 */
package com.renvenix.easydiag.fragment;

import android.view.View;

/**
 * Empty
 */
final class EmptyClickListener implements View.OnClickListener {
    final PdfFragment indexFragment;

    /**
     * 构造
     *
     * @param l indexFragment PDF Fragment
     */
    EmptyClickListener(PdfFragment l) {
        indexFragment = l;
    }

    @Override
    public final void onClick(View v) {

    }
}
