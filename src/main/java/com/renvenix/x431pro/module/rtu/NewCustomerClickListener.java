/*
 * Reports option 8 to the host activity, through the fragment's listener field, when the new
 * customer button is clicked.
 */
package com.renvenix.x431pro.module.rtu;

import android.view.View;

/**
 * A {@link android.view.View.OnClickListener} to respond to new customer
 */
final class NewCustomerClickListener implements View.OnClickListener {

    final CustomerSelectFragment fragment;

    NewCustomerClickListener(CustomerSelectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        fragment.listener.onOptionSelected(8);
    }
}
