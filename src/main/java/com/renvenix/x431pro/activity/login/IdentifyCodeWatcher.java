/*
 * Starts the server check of a typed code for CompleteUserInfoDialog by showing a loading dialog
 * and sending a check request. The dialog's onSuccess or onFailure then closes the loading dialog
 * and, on success, sets codeVerified.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 验证码输入监听器
 * 输入满4位数字后，按可见的手机或邮箱输入框发起对应的校验请求
 */
final class IdentifyCodeWatcher implements TextWatcher {

    final CompleteUserInfoDialog dialog;

    IdentifyCodeWatcher(CompleteUserInfoDialog this$0) {
        dialog = this$0;
    }

    public final void afterTextChanged(Editable s) {
        String identifyCode = dialog.identifyCodeEdit.getText().toString();
        // A shown mobile field takes priority, so the e-mail branch runs only when the mobile
        // field is GONE. For example, "1234" sends a request, while "123" or "12a4" sends nothing.
        if (dialog.mobileEdit.getVisibility() != View.GONE) {
            if (StringUtils.isNumeric(identifyCode) && identifyCode.length() == 4) {
                LoadingDialog.showLoading(dialog.context, R.string.register_check_identify_code);
                // 0x7dd is 2013, which doInBackground checks against the mobile, or against the
                // e-mail when that field is also shown.
                dialog.sendRequest(0x7dd);
            }
        } else if (dialog.emailEdit.getVisibility() != View.GONE && StringUtils.isNumeric(identifyCode) && identifyCode.length() == 4) {
            LoadingDialog.showLoading(dialog.context, R.string.register_check_identify_code);
            // 0x7e5 is 2021, the e-mail check.
            dialog.sendRequest(0x7e5);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
