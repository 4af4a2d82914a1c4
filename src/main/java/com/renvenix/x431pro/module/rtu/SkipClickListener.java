/*
 * Reports option 10 to the host activity, through the fragment's listener field, when the skip
 * button of the internet access prompt is clicked.
 */
package com.renvenix.x431pro.module.rtu;

import android.view.View;

/**
 * A {@link android.view.View.OnClickListener} to respond to skip
 */
final class SkipClickListener implements View.OnClickListener {

    final InternetAccessSelectFragment fragment;

    SkipClickListener(InternetAccessSelectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        fragment.listener.onOptionSelected(10);
    }
}
