/*
 * Click listener that plays the "exit_diag" sound through the shared SoundPlayer instance when its
 * view is tapped.
 */
package com.renvenix.easydiag.fragment;

import android.view.View;

import com.renvenix.x431pro.utils.SoundPlayer;

final class ExitClickListener implements View.OnClickListener {
    final ResetActivity activity;

    ExitClickListener(ResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.getInstance().playSound("exit_diag");
    }
}
