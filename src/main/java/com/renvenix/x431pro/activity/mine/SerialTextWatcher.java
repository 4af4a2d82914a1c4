/*
 * Validates the serial number field of ActivateConnectorFragment as it is typed. afterTextChanged
 * copies the text into fragment.serialNo and resets serialNoValid to false. Only a 12-character
 * number that passes StringUtils.isValidSerialNo and at least one of three ActivityNavigator
 * matches sets it back to true. A 12-character number that fails shows the serial error, and any
 * other length hides both tips without an error. Both callbacks then set the activate button from
 * isInputValid.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.StringUtils;

final class SerialTextWatcher implements TextWatcher {
    final ActivateConnectorFragment fragment;

    SerialTextWatcher(ActivateConnectorFragment activateConnectorFragment) {
        fragment = activateConnectorFragment;
    }

    public final void afterTextChanged(Editable editable) {
        fragment.serialNo = fragment.serialNoEdit.getText().toString();
        // Reset on every edit, so a once-valid number becomes invalid as soon as it changes.
        fragment.serialNoValid = false;
        if (fragment.serialNo.length() == 12) {
            // isValidSerialNo runs first. The exact, prefix and type matches are tried in that
            // order, and the first that passes ends the check.
            if (StringUtils.isValidSerialNo(fragment.serialNo) && (ActivityNavigator.matchesSerialNo(fragment.serialNo, fragment.mContext) || ActivityNavigator.matchesSerialNoPrefix(fragment.serialNo, fragment.mContext) || ActivityNavigator.matchesSerialNoType(fragment.serialNo, fragment.mContext))) {
                fragment.serialNoValid = true;
                ActivateConnectorFragment.hideTip(fragment.codeTip);
                ActivateConnectorFragment.hideTip(fragment.serialNoTip);
            } else {
                ActivateConnectorFragment.showSerialNoError(fragment);
            }
        } else {
            ActivateConnectorFragment.hideTip(fragment.codeTip);
            ActivateConnectorFragment.hideTip(fragment.serialNoTip);
        }
        fragment.activateButton.setEnabled(fragment.isInputValid());
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        fragment.activateButton.setEnabled(fragment.isInputValid());
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
