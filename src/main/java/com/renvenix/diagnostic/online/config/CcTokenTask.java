/*
 * Runnable that carries a cc and ccToken pair to a worker thread, stores it through
 * DiagnosticOnlineUtil.setCcAndCcToken, and logs any Throwable so none escapes run.
 */
package com.renvenix.diagnostic.online.config;

final class CcTokenTask implements Runnable {

    final String cc;

    final String ccToken;

    CcTokenTask(String cc, String ccToken) {
        this.cc = cc;
        this.ccToken = ccToken;
    }

    @Override
    public final void run() {
        try {
            DiagnosticOnlineUtil.setCcAndCcToken(cc, this.ccToken);
        } catch (Throwable throwable) {
            DiagnosticOnlineUtil.LOG.fatal("setCcAndCcTokenAsynchronous: throwable", throwable);
        }
    }

}
