/*
 * Keeps ActivateConnectorFragment's code field in step with the code input and refreshes the
 * activate button. afterTextChanged copies the text into fragment.code, hides codeTip whenever the
 * length is not 8, then sets the button from isInputValid. beforeTextChanged also refreshes the
 * button, using the state from before the edit.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

final class CodeTextWatcher implements TextWatcher {
    final ActivateConnectorFragment fragment;

    CodeTextWatcher(ActivateConnectorFragment activateConnectorFragment) {
        fragment = activateConnectorFragment;
    }

    public final void afterTextChanged(Editable editable) {
        fragment.code = fragment.codeEdit.getText().toString();
        // Typing the seventh character hides the tip. At exactly 8 characters the tip is left as
        // it is.
        if (fragment.code.length() != 8) {
            ActivateConnectorFragment.hideTip(fragment.codeTip);
        }
        fragment.activateButton.setEnabled(fragment.isInputValid());
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        fragment.activateButton.setEnabled(fragment.isInputValid());
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
