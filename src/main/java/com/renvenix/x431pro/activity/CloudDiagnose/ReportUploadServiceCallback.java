/*
 * Forwards upload outcomes to CloudReportUploadService. A success Bundle is passed through
 * unchanged, and a failure becomes a Bundle with isSuccess set to false.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.ActionListener;

final class ReportUploadServiceCallback implements ActionListener {
    final CloudReportUploadService service;

    ReportUploadServiceCallback(CloudReportUploadService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(Bundle result) {
        this.service.onUploadResult(result);
    }

    @Override
    public final void onFailure(int errorCode) {
        // The error code is dropped, so the service sees only isSuccess as false.
        Bundle result = new Bundle();
        result.putBoolean("isSuccess", false);
        this.service.onUploadResult(result);
    }
}
