/*
 * Passes every text change of a ClearableEditText on to its refreshClearIcon, so the right-hand
 * icon is shown only while the field holds text; the other two callbacks do nothing.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearIconWatcher implements TextWatcher {
    final ClearableEditText editText;

    ClearIconWatcher(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable text) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int before, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        editText.refreshClearIcon();
    }
}
