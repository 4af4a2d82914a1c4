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
     * Enables the complete button only for a valid mobile. The button still stays disabled until
     * codeVerified is set.
     */
    public final void afterTextChanged(Editable s) {
        dialog.mobile = dialog.mobileEdit.getText().toString();
        dialog.completeButton.setEnabled(StringUtils.isMobile(dialog.mobile) && dialog.validateInput());
    }
    
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
