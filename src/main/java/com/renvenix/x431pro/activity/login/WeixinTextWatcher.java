/*
 * Caches the Weixin text on every edit and re-evaluates the complete button when the text is not
 * empty.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 微信输入监听器
 */
final class WeixinTextWatcher implements TextWatcher {

    final CompleteUserInfoDialog dialog;

    WeixinTextWatcher(CompleteUserInfoDialog this$0) {
        dialog = this$0;
    }

    public final void afterTextChanged(Editable s) {
        dialog.weixin = dialog.weixinEdit.getText().toString();
        // Clearing the field skips the check, so the button keeps its previous state.
        if (dialog.weixin.length() > 0)
            dialog.completeButton.setEnabled(dialog.validateInput());
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
