/*
 * Posted by UploadCallback for a non-successful HTTP status; it reports failure code -1 to the
 * listener.
 */
package com.renvenix.x431pro.module.report.action;

final class NotifyHttpErrorRunnable implements Runnable {
    final UploadCallback upload;

    NotifyHttpErrorRunnable(UploadCallback upload) {
        this.upload = upload;
    }

    @Override
    public final void run() {
        this.upload.listener.onFailure(-1);
    }
}
