/*
 * Forwards a click, through the fragment's listener field, to the host activity as option 4, the
 * value reported for the cable button.
 */
package com.renvenix.x431pro.module.rtu;

import android.view.View;

/**
 * A {@link View.OnClickListener} to respond to use cable
 */
final class CableClickListener implements View.OnClickListener {
    
    final InternetAccessSelectFragment fragment;
    
    CableClickListener(InternetAccessSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.listener.onOptionSelected(4);
    }
}
