/*
 * Opens a FaultCodeFragment with the owner's current fault code items when clicked.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import java.util.ArrayList;

final class FaultCodeAddClickListener implements View.OnClickListener {
    final FaultCodeList owner;

    FaultCodeAddClickListener(FaultCodeList faultCodeList) {
        this.owner = faultCodeList;
    }

    @Override
    public final void onClick(View v) {
        // Clicks do nothing while the list is empty. Otherwise DiagnoseConstants.FAULTCODE_REFRESH
        // is cleared before the fragment is added.
        if (this.owner.items.size() != 0) {
            DiagnoseConstants.FAULTCODE_REFRESH = false;
            FaultCodeFragment fragment = new FaultCodeFragment();
            Bundle bund = new Bundle();
            // The items are stored under an empty-string key, and the cast requires the list to be
            // an ArrayList.
            bund.putStringArrayList("", (ArrayList) this.owner.items);
            this.owner.addFragment(fragment.getClass().getName(), bund);
        }
    }
}
