/*
 * Posted by UploadCallback after a successful HTTP status; it passes the bundle holding reportUrl
 * to the listener's onSuccess on the Handler's thread.
 */
package com.renvenix.x431pro.module.report.action;

import android.os.Bundle;

final class NotifySuccessRunnable implements Runnable {
    final Bundle bundle;
    final UploadCallback upload;

    NotifySuccessRunnable(UploadCallback upload, Bundle bundle) {
        this.upload = upload;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        this.upload.listener.onSuccess(this.bundle);
    }
}
