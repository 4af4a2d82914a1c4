package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.utils.StringUtils;

/**
 * 邮箱输入监听器
 */
final class EmailTextWatcher implements TextWatcher {

    final CompleteUserInfoDialog dialog;

    EmailTextWatcher(CompleteUserInfoDialog this$0) {
        dialog = this$0;
    }

    /**
     * Enables the complete button only for a valid email address. Enabling still needs a
     * successful code verification.
     */
    public final void afterTextChanged(Editable s) {
        dialog.email = dialog.emailEdit.getText().toString();
        dialog.completeButton.setEnabled(StringUtils.isEmail(dialog.email) && dialog.validateInput());
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
