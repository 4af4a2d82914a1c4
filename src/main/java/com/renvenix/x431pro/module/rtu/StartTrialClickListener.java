/*
 * Reports option 11 to the host activity when the start trial button is clicked. That button is
 * set up only when both stored first-run flags allow it.
 */
package com.renvenix.x431pro.module.rtu;

import android.view.View;

/**
 * A {@link android.view.View.OnClickListener} to respond to starting trial
 */
final class StartTrialClickListener implements View.OnClickListener {
    
    final CustomerSelectFragment fragment;
    
    StartTrialClickListener(CustomerSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.listener.onOptionSelected(11);
    }
}
