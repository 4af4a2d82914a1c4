/*
 * Keeps the register-code confirm button in step with the typed code. Only a length of exactly 8
 * enables it; any other length disables it and sets a hint error on the field.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431.DiagunIV.R;

final class RegistCodeWatcher implements TextWatcher {
    final /* synthetic */ ActivateJointActivity activity;

    RegistCodeWatcher(ActivateJointActivity this$0) {
        this.activity = this$0;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        this.activity.registCode = this.activity.registCodeEdit.getText().toString();
        // Only the length is tested, not the characters. For example, 7 or 9 characters disable
        // the button and show the hint, while 8 enables it.
        if (this.activity.registCode.length() < 8 || this.activity.registCode.length() > 8) {
            ActivateJointActivity.setButtonEnabled(this.activity.registConfirmButton, false);
            this.activity.registCodeEdit.setError(this.activity.getString(R.string.connector_registcode_tips));
            return;
        }
        ActivateJointActivity.setButtonEnabled(this.activity.registConfirmButton, true);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
