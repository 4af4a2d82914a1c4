/*
 * Posted by ShareEmailCallback after an IOException; it reports failure code -1 to the listener.
 */
package com.renvenix.x431pro.module.report.action;

final class ShareEmailFailureRunnable implements Runnable {
    final ShareEmailCallback share;

    ShareEmailFailureRunnable(ShareEmailCallback share) {
        this.share = share;
    }

    @Override
    public final void run() {
        this.share.listener.onFailure(-1);
    }
}
