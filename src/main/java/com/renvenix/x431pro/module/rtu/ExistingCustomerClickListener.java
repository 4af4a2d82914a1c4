/*
 * Reports option 9 to the host activity, through the fragment's listener field, when the existing
 * customer button is clicked.
 */
package com.renvenix.x431pro.module.rtu;

import android.view.View;

/**
 * A {@link View.OnClickListener} to respond to existing customer
 */
final class ExistingCustomerClickListener implements View.OnClickListener {

    final CustomerSelectFragment fragment;

    ExistingCustomerClickListener(CustomerSelectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        fragment.listener.onOptionSelected(9);
    }
}
