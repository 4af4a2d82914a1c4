/*
 * Confirm-button handler for the error dialogs. A tap reports failure through the owner's callback
 * and does nothing when no callback is set.
 */
package com.renvenix.easydiag.license;

import android.view.View;

final class ClickListener implements View.OnClickListener {
    final DiagnoseLicenseLogic owner;

    ClickListener(final DiagnoseLicenseLogic owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        if (owner.callback != null) {
            owner.callback.onFailure();
        }
    }
}
