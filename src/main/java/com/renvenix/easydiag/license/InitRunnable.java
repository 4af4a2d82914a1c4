/*
 * Pool-thread task that creates a LicenseManager for the owner's context and starts the license
 * check, preferring the local license file.
 */
package com.renvenix.easydiag.license;

final class InitRunnable implements Runnable {

    InitRunnable(final DiagnoseLicenseLogic owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final LicenseManager lm = new LicenseManager(owner.context);
        owner.requestLicense(true, lm);
    }

    final DiagnoseLicenseLogic owner;
}
