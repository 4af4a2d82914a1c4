/*
 * Reports option 3 to the host activity, through the fragment's listener field, when the Wi-Fi
 * button is clicked; internet setup reports the same value.
 */
package com.renvenix.x431pro.module.rtu;

import android.view.View;

/**
 * A {@link View.OnClickListener} to respond to use wifi
 */
final class WifiClickListener implements View.OnClickListener {

    final InternetAccessSelectFragment fragment;

    WifiClickListener(InternetAccessSelectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        fragment.listener.onOptionSelected(3);
    }
}
