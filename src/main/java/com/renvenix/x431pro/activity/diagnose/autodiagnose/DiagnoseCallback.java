/*
 * When the purchase or renewal detail flow started from the fragment's buy button finishes, it
 * swaps the buy button for the diagnose button on that fragment.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.view.View;

import com.renvenix.download.SoftDownloadManager.DetailCallback;

final class DiagnoseCallback implements DetailCallback {
    final AutoDiagnoseFragment fragment;

    DiagnoseCallback(AutoDiagnoseFragment autodiagnosefragment) {
        this.fragment = autodiagnosefragment;
    }

    @Override
    public final void onFinished() {
        fragment.diagnoseButton.setVisibility(View.VISIBLE);
        fragment.buyButton.setVisibility(View.GONE);
    }
}
