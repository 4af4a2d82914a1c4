/*
 * Switches the password recovery form between phone (retrieveWay 0) and email (1) when the spinner
 * selection changes. It sets the get-code button text and the field title, then fills or clears
 * the phone/email input depending on whether userInfo is loaded.
 */
package com.renvenix.x431pro.activity.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;

final class RetrieveWayItemListener implements AdapterView.OnItemSelectedListener {
  final FindPasswordActivity activity;

  RetrieveWayItemListener(FindPasswordActivity activity){
    this.activity = activity;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // The comparison is by identity: the selected item must be the very object at index 0 of
    // retrieveWayList. Anything else selects email.
    if (activity.retrieveWayAdapter.getItem(position) == activity.retrieveWayList.get(0)) {
      activity.retrieveWay = 0;
      activity.getCodeButton.setText(R.string.retrieve_password_get_code_phone);
      activity.phoneOrEmailTitle.setText(R.string.register_hint_phone);
    } else {
      activity.retrieveWay = 1;
      activity.getCodeButton.setText(R.string.retrieve_password_get_code_email);
      activity.phoneOrEmailTitle.setText(R.string.register_hint_email);
    }


    // With userInfo loaded, the field takes its mobile or email when hasMobile or hasEmail is set.
    // Otherwise a toast reports the value is missing, the field is cleared and a hint is shown.
    if (activity.userInfo != null) {
      if (activity.retrieveWay == 0) {
        if (activity.hasMobile) {
          activity.phoneOrEmailEdit.setText(activity.userInfo.getMobile());
        } else {
          ToastUtils.show(activity.context, R.string.retrieve_password_phone_null);
          activity.phoneOrEmailEdit.setText("");
          activity.phoneOrEmailEdit.setHint(R.string.retrieve_password_phone);
        }
      } else {
        if (activity.hasEmail) {
          activity.phoneOrEmailEdit.setText(activity.userInfo.getEmail());
        } else {
          ToastUtils.show(activity.context, R.string.retrieve_password_email_null);
          activity.phoneOrEmailEdit.setText("");
          activity.phoneOrEmailEdit.setHint(R.string.retrieve_password_email);
        }
      }
    } else {
      // Without userInfo the field is always cleared, and only the hint follows the chosen way.
      activity.phoneOrEmailEdit.setText("");
      if (activity.retrieveWay == 0) {
        activity.phoneOrEmailEdit.setHint(R.string.retrieve_password_phone);
      } else {
        activity.phoneOrEmailEdit.setHint(R.string.retrieve_password_email);
      }
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
