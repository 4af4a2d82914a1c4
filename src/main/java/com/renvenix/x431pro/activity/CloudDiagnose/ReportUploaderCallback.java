/*
 * Turns the result of an upload started by CloudReportUploader into a
 * com.renvenix.cloudreport.action.result broadcast. The broadcast is limited to the uploader
 * context's own package and carries the success flag and the report URL.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.module.base.ActionListener;

final class ReportUploaderCallback implements ActionListener {
    final CloudReportUploader reportUploader;

    ReportUploaderCallback(CloudReportUploader reportUploader) {
        this.reportUploader = reportUploader;
    }

    @Override
    public final void onSuccess(Bundle data) {
        Intent localIntentBr = new Intent("com.renvenix.cloudreport.action.result");
        localIntentBr.setPackage(this.reportUploader.context.getPackageName());
        // Bundle.getBoolean returns false for a missing isSuccess key, so an incomplete result is
        // reported as a failure.
        localIntentBr.putExtra("upload_result", data.getBoolean("isSuccess"));
        localIntentBr.putExtra("upload_result_url", data.getString("report_url"));
        this.reportUploader.context.sendBroadcast(localIntentBr);
    }

    @Override
    public final void onFailure(int actionError) {
        // This builds the same broadcast from a Bundle holding only isSuccess as false, so
        // upload_result is false and upload_result_url is null; the error code is not sent.
        Bundle data = new Bundle();
        data.putBoolean("isSuccess", false);
        Intent localIntentBr = new Intent("com.renvenix.cloudreport.action.result");
        localIntentBr.setPackage(this.reportUploader.context.getPackageName());
        localIntentBr.putExtra("upload_result", data.getBoolean("isSuccess"));
        localIntentBr.putExtra("upload_result_url", data.getString("report_url"));
        this.reportUploader.context.sendBroadcast(localIntentBr);
    }
}
