/*
 * Posted by ShareEmailCallback after a successful HTTP status; it hands the bundle with the parsed
 * code to the listener's onSuccess.
 */
package com.renvenix.x431pro.module.report.action;

import android.os.Bundle;

final class ShareEmailSuccessRunnable implements Runnable {
    final Bundle bundle;
    final ShareEmailCallback share;

    ShareEmailSuccessRunnable(ShareEmailCallback share, Bundle bundle) {
        this.share = share;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        this.share.listener.onSuccess(this.bundle);
    }
}
