/*
 * Relays ZipCallback events from FileUtils.unzip one to one to the owning SoftPackageInstaller's
 * callback: start, progress, error and unfinished go to startUnZip, zipProgress, unzipFail and
 * zipUnfinish, read from the owner's field at each event.
 */
package com.renvenix.easydiag.base;

import com.renvenix.x431pro.utils.file.ZipCallback;

final class UnzipCallbackAdapter implements ZipCallback {
    final SoftPackageInstaller owner;

    UnzipCallbackAdapter(SoftPackageInstaller owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        owner.callback.startUnZip();
    }

    @Override
    public final void onProgress(int current, int total) {
        owner.callback.zipProgress(current, total);
    }

    @Override
    public final void onError(int status, Throwable e) {
        owner.callback.unzipFail(e);
    }

    @Override
    public final void onUnfinished() {
        owner.callback.zipUnfinish();
    }
}
