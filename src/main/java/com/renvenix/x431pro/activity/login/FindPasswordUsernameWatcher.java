/*
 * Sends request 201 to the activity once the serial field holds exactly 12 characters, and caches
 * the text in phoneNumber on every edit.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入满12位时发起查询
 */
final class FindPasswordUsernameWatcher implements TextWatcher {

    final FindPasswordActivity activity;

    FindPasswordUsernameWatcher(FindPasswordActivity this$0) {
        activity = this$0;
    }

    public final void afterTextChanged(Editable s) {
        activity.phoneNumber = activity.snEdit.getText().toString();
        // This is an equality test: 11 or 13 characters send nothing, and every edit that lands
        // back on 12 sends the request again.
        if (activity.phoneNumber.length() == 12)
            activity.requestData(201);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
