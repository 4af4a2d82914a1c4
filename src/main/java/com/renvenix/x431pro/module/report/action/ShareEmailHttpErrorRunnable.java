/*
 * Posted by ShareEmailCallback for a non-successful HTTP status; it reports failure code -1 to the
 * listener.
 */
package com.renvenix.x431pro.module.report.action;

final class ShareEmailHttpErrorRunnable implements Runnable {
    final ShareEmailCallback share;

    ShareEmailHttpErrorRunnable(ShareEmailCallback share) {
        this.share = share;
    }

    @Override
    public final void run() {
        this.share.listener.onFailure(-1);
    }
}
