/*
 * Handles a pick in the multi-package choice dialog: it closes the dialog, stores the chosen
 * package id with its suffix removed by StringSuffixHelper, and continues through proceedWithVin.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.db.CarIcon;

final class SoftItemClickListener implements AdapterView.OnItemClickListener {

    final BaseDiagnoseFragment fragment;

    SoftItemClickListener(BaseDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (fragment.softSelectDialog != null) {
            fragment.softSelectDialog.dismiss();
        }
        // The item at the clicked position is read as a CarIcon, matching the list the dialog was
        // built from.
        fragment.packageId = StringSuffixHelper.stripSfSuffix(((CarIcon) adapterView.getItemAtPosition(position)).softPackageId);
        fragment.proceedWithVin();
    }
}
