/*
 * On the keyboard's Done action, reads snEdit into phoneNumber and calls requestData(201) when it
 * is exactly 12 characters, at most once every 2 seconds.
 */
package com.renvenix.x431pro.activity.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;

final class SnEditorActionListener implements TextView.OnEditorActionListener {
  final FindPasswordActivity activity;

  SnEditorActionListener(FindPasswordActivity activity){
    this.activity = activity;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      activity.phoneNumber = activity.snEdit.getText().toString();
      // Any length other than 12 does nothing, with no message.
      if (activity.phoneNumber.length() == 12) {
        // lastClickTime is updated only when a request is sent. A Done 1500 ms after the last sent
        // request shows the too-frequent toast, and the 2-second window still counts from that
        // sent request.
        if ((System.currentTimeMillis() - activity.lastClickTime) >= 2000L) {
          activity.lastClickTime = System.currentTimeMillis();
          activity.requestData(201);
        } else {
          ToastUtils.show(activity.context, R.string.retrieve_password_operate_frequently);
        }
      }
    }
    // Returning false lets the default Done handling still run.
    return false;
  }
}
