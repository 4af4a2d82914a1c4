/*
 * Reads the code and the phone-or-email field into the activity on each edit, and sends request
 * 203 once the code has exactly 4 characters.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码改变监听
 */
final class VerifyCodeWatcher implements TextWatcher {

    final FindPasswordActivity activity;

    VerifyCodeWatcher(FindPasswordActivity this$0) {
        activity = this$0;
    }

    public final void afterTextChanged(Editable s) {
        activity.identifyCode = activity.retrieveCodeEdit.getText().toString();
        activity.phoneOrEmailValue = activity.phoneOrEmailEdit.getText().toString();
        // Any other length disables findPassButton. Reaching 4 records lastClickTime before the
        // request and does not enable the button here.
        if (4 == activity.identifyCode.length()) {
            activity.lastClickTime = System.currentTimeMillis();
            activity.requestData(203);
        }
        else {
            activity.findPassButton.setEnabled(false);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
