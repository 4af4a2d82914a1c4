/*
 * Sends command "82" with an empty payload through the session whenever the view is clicked.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
    final DiagnoseSession owner;

    FirstActionClickListener(DiagnoseSession session) {
        this.owner = session;
    }

    @Override
    public final void onClick(View v) {
        this.owner.sendCommandBytes("82", new byte[0]);
    }
}
