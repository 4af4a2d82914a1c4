/*
 * Posted by UploadCallback after an IOException; on the Handler's thread it reports failure code
 * -1 to the listener.
 */
package com.renvenix.x431pro.module.report.action;

final class NotifyFailureRunnable implements Runnable {
    final UploadCallback upload;

    NotifyFailureRunnable(UploadCallback upload) {
        this.upload = upload;
    }

    @Override
    public final void run() {
        this.upload.listener.onFailure(-1);
    }
}
