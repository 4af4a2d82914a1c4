package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.utils.StringUtils;

/**
 * 手机号输入监听器
 */
final class MobileTextWatcher implements TextWatcher {
    
	final CompleteUserInfoDialog dialog;
    
    MobileTextWatcher(CompleteUserInfoDialog this$0) {
        dialog = this$0;
    }
    
    /**
     * Re-evaluates the complete button when the text is a valid mobile, and disables it otherwise. The button still
     * stays disabled until codeVerified is set.
     */
    public final void afterTextChanged(Editable s) {
        dialog.mobile = dialog.mobileEdit.getText().toString();
        if (StringUtils.isMobile(dialog.mobile)) {
            dialog.completeButton.setEnabled(dialog.validateInput());
        } else {
            dialog.completeButton.setEnabled(false);
        }
    }
    
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
