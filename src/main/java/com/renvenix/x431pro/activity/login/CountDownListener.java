/*
 * Drives FindPasswordActivity's get-code button: for one minute it keeps the button disabled and
 * shows the seconds left, then re-enables it with the resend text.
 */
package com.renvenix.x431pro.activity.login;

import android.os.CountDownTimer;

import com.renvenix.x431.DiagunIV.R;

final class CountDownListener extends CountDownTimer {
  final FindPasswordActivity activity;

  CountDownListener(FindPasswordActivity activity) {
    // The timer runs 60000 ms with a 1000 ms tick. The division truncates, so 59500 ms left shows
    // 59.
    super(60000, 1000);
    this.activity = activity;
  }

  @Override
  public final void onFinish() {
    activity.getCodeButton.setEnabled(true);
    activity.getCodeButton.setText(activity.getString(R.string.set_verify_resend));
    // The timer stored in the activity is checked for null before it is cancelled.
    if (activity.countDownTimer != null) {
      activity.countDownTimer.cancel();
    }
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    activity.getCodeButton.setEnabled(false);
    int seconds = (int) (millisUntilFinished / 1000);
    activity.getCodeButton.setText(activity.getString(R.string.set_verify_send, String.valueOf(seconds)));
  }
}
