/*
 * Keeps the serial confirm button in step with the typed serial number and caches the number in
 * serialNumber on each edit. Fewer than 12 characters show the length hint. A 12-digit number that
 * passes any of the three ActivityNavigator checks enables the button. Everything else disables it
 * and shows the wrong-serial error.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.StringUtils;

final class SerialNumberWatcher implements TextWatcher {
    final /* synthetic */ ActivateJointActivity activity;

    SerialNumberWatcher(ActivateJointActivity this$0) {
        this.activity = this$0;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        this.activity.serialNumber = this.activity.serialEdit.getText().toString();
        if (this.activity.serialNumber.length() < 12) {
            ActivateJointActivity.setButtonEnabled(this.activity.serialConfirmButton, false);
            this.activity.serialEdit.setError(this.activity.getString(R.string.connector_serial_tips));
        } else if (this.activity.serialNumber.length() == 12 && StringUtils.isNumeric(this.activity.serialNumber) && (ActivityNavigator.matchesSerialNo(this.activity.serialNumber, this.activity) || ActivityNavigator.matchesSerialNoPrefix(this.activity.serialNumber, this.activity) || ActivityNavigator.matchesSerialNoType(this.activity.serialNumber, this.activity))) {
            ActivateJointActivity.setButtonEnabled(this.activity.serialConfirmButton, true);
        } else {
            ActivateJointActivity.setButtonEnabled(this.activity.serialConfirmButton, false);
            this.activity.serialEdit.setError(this.activity.getString(R.string.connector_serialno_wrong));
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
