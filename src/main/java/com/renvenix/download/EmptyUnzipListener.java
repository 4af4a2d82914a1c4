/*
 * Unzip callback whose methods all do nothing, so an install given this listener reports no
 * progress, success or failure to anyone; the owning file callback is stored but not used.
 */
package com.renvenix.download;

import com.renvenix.easydiag.base.SoftPackageInstaller;

final class EmptyUnzipListener implements SoftPackageInstaller.UnzipCallback {
    final SoftFileCallback parent;

    EmptyUnzipListener(SoftFileCallback parent) {
        this.parent = parent;
    }

    @Override
    public void zipProgress(int i, int i1) {

    }

    @Override
    public void unzipSucess() {

    }

    @Override
    public void unzipFail(Throwable throwable) {

    }

    @Override
    public void zipUnfinish() {

    }

    @Override
    public void startUnZip() {

    }
}
