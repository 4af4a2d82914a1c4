/*
 * Posted to the owner's handler once the dlicense download succeeds. It logs and then calls the
 * callback's onSuccess, skipping the call when callback is null.
 */
package com.renvenix.easydiag.license;

import com.renvenix.physics.log.Logger;

final class LicenseSuccessRunnable implements Runnable {
    @Override
    public final void run() {
        Logger.error("LicenseCheck", "dlicense 成功 进入诊断");
        com.orhanobut.logger.g.a("dlicense 成功 进入诊断");
        if (owner.callback != null) {
            owner.callback.onSuccess();
        }
    }

    LicenseSuccessRunnable(final DiagnoseLicenseLogic owner) {
        this.owner = owner;
    }

    final DiagnoseLicenseLogic owner;
}
