/*
 * Manual VIN entry dialog tied to a BaseDiagnoseFragment. A retry reruns handleAutoSearchResult
 * with the stored package id, and an entered VIN starts a VIN search. Scanning is only allowed in
 * landscape.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.content.Context;

import com.renvenix.common.utils.CommonUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.vinscan.VinDiagnoseStarter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.VinDialog;

final class VinInputDialog extends VinDialog {

    final BaseDiagnoseFragment fragment;

    VinInputDialog(BaseDiagnoseFragment fragment, Context context, String title) {
        super(context, title);
        this.fragment = fragment;

    }

    @Override
    public final void onVinRetry() {
        fragment.handleAutoSearchResult();
    }

    @Override
    public final void onVinEntered(String vin) {
        // The entered VIN becomes the fragment's VIN and the global VIN_CODE, and the fragment
        // drops its reference, so the next showVinInput builds a fresh dialog.
        fragment.vin = vin;
        DiagnoseConstants.VIN_CODE = fragment.vin;
        fragment.setPageLoading(true);
        new VinDiagnoseStarter().searchByVin(fragment.getActivity(), fragment.vin);
        if (fragment.vinInputDialog != null) {
            fragment.vinInputDialog = null;
        }
    }

    @Override
    public final void onScanClicked() {
        // In portrait only a message is shown; in landscape the dialog is paused.
        if (!CommonUtils.isLandscape(fragment.getActivity())) {
            AppUtils.showMessage(fragment.getActivity(), fragment.getActivity().getString(R.string.vin_scanapk));
            return;
        }
        pause();

    }
}
