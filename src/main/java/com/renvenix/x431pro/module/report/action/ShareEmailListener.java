/*
 * Chains the upload step to the email step. Passed as the listener of uploadFile, it forwards
 * upload failures unchanged, and on success it calls shareByEmail with the stored emails, theme,
 * content and sn.
 */
package com.renvenix.x431pro.module.report.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.module.base.ActionListener;

public final class ShareEmailListener implements ActionListener {
    final ShareReportAction action;
    final String content;
    final String emails;
    final ActionListener listener;
    final String sn;
    final String theme;

    public ShareEmailListener(ShareReportAction action, String emails, String theme, String content, String sn, ActionListener listener) {
        this.action = action;
        this.emails = emails;
        this.theme = theme;
        this.content = content;
        this.sn = sn;
        this.listener = listener;
    }

    @Override
    public final void onFailure(int errorCode) {
        this.listener.onFailure(errorCode);
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        // UploadCallback stores an empty reportUrl when the server code is not 0 or the JSON is
        // malformed, so that case becomes failure -1.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("reportUrl"))) {
            this.listener.onFailure(-1);
            return;
        }
        // The outer listener is passed on, so the email result goes straight to it; this call runs
        // on the upload Handler's thread, which has a Looper.
        this.action.shareByEmail(this.emails, bundle.getString("reportUrl"), this.theme, this.content, this.sn, this.listener);
    }
}
