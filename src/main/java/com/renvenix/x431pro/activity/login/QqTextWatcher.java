/*
 * Caches the QQ text on every edit and re-evaluates the complete button, but only when the text
 * passes isQqNumber.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.utils.StringUtils;

/**
 * QQ号输入监听器
 */
final class QqTextWatcher implements TextWatcher {

    final CompleteUserInfoDialog dialog;

    QqTextWatcher(CompleteUserInfoDialog this$0) {
        dialog = this$0;
    }

    public final void afterTextChanged(Editable s) {
        dialog.qq = dialog.qqEdit.getText().toString();
        // Invalid input leaves the button as it was rather than disabling it.
        if (StringUtils.isQqNumber(dialog.qq))
            dialog.completeButton.setEnabled(dialog.validateInput());
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
