/*
 * Drives the countdown on the verification-code button. Each message with what == 1 is posted once
 * a second by the fragment's CountdownTask. While countdown is above zero, the handler keeps the
 * button disabled and gray and shows the remaining seconds. At zero it restores the button's text
 * and orange background, sets the counter back to 60, and cancels both the task and the timer.
 */
package com.renvenix.easydiag.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.DiagunIV.R;

/**
 * 执行timertask更新界面的Handler
 */
final class CountdownHandler extends Handler {
    final RegisterFragment owner;

    CountdownHandler(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (owner.countdown != 0) {
                if (owner.getCodeButton.isEnabled()) {
                    owner.getCodeButton.setEnabled(false);
                    owner.getCodeButton.setBackgroundResource(R.drawable.gray_btn_e4);
                }
                // Post-decrement shows the current value and then lowers it. From 60 the button
                // reads 60, 59, … 1, and the next tick takes the zero branch.
                owner.getCodeButton.setText(String.valueOf(owner.countdown--));
            } else {
                owner.getCodeButton.setText(owner.getString(R.string.register_get_identify_code));
                if (!owner.getCodeButton.isEnabled()) {
                    owner.getCodeButton.setEnabled(true);
                    owner.getCodeButton.setBackgroundResource(R.drawable.orange_btn_e4);
                }
                // The reset to 60 readies the next request. Nulling the timer matters because a
                // cancelled java.util.Timer cannot schedule again, so the fragment's null check
                // then builds a new one.
                owner.countdown = 60;
                if (owner.timer != null) {
                    if (owner.timerTask != null) {
                        owner.timerTask.cancel();
                        owner.timerTask = null;
                    }
                    owner.timer.cancel();
                    owner.timer = null;
                }
            }
        }
    }
}
