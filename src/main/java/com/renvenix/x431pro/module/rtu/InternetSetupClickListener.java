/*
 * Reports option 3 to the host activity when the internet setup button is clicked. The Wi-Fi
 * button listener reports the same value.
 */
package com.renvenix.x431pro.module.rtu;

import android.view.View;

/**
 * A {@link android.view.View.OnClickListener} to respond to internet setup
 */
final class InternetSetupClickListener implements View.OnClickListener {

    final InternetTypeSelectFragment fragment;

    InternetSetupClickListener(InternetTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.listener.onOptionSelected(3);
    }
}
