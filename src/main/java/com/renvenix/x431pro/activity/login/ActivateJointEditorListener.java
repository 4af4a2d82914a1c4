/*
 * Lets the keyboard's Done action on a text field act as a tap on the activity's confirm button.
 */
package com.renvenix.x431pro.activity.login;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 输入键监听器
 */
final class ActivateJointEditorListener implements TextView.OnEditorActionListener {
    final /* synthetic */ ActivateJointActivity activity;

    ActivateJointEditorListener(ActivateJointActivity this$0) {
        this.activity = this$0;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE; any other action returns false so the field keeps its
        // default handling.
        if (i != 6) {
            return false;
        }
        this.activity.confirmButton.performClick();
        return true;
    }
}
