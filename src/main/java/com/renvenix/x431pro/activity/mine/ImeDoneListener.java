/*
 * When the keyboard's Done action fires, the listener hides the soft keyboard and calls submit on
 * ActivateConnectorFragment.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class ImeDoneListener implements TextView.OnEditorActionListener {
    final ActivateConnectorFragment fragment;

    ImeDoneListener(ActivateConnectorFragment activateConnectorFragment) {
        fragment = activateConnectorFragment;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // The keyboard is hidden before submitting, and returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            fragment.submit();
            return true;
        }
        // Any other action returns false, so the view's default handling runs.
        return false;
    }
}
