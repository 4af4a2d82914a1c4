/*
 * OkGo file callback that saves a downloaded package under the given folder and file name, then
 * installs it. On success a SoftPackageInstaller is built from the item's version number and
 * package id, the serial number, and the saved file's name and path.
 */
package com.renvenix.download;

import com.renvenix.easydiag.base.SoftPackageInstaller;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

final class SoftFileCallback extends FileCallback {
    final SoftDaoHolder dataSource;
    final SoftItem softPackage;
    final String serialNo;

    SoftFileCallback(SoftDaoHolder dataSource, String destFileDir, String destFileName,
                     SoftItem softPackage, String serialNo) {
        super(destFileDir, destFileName);
        this.dataSource = dataSource;
        this.softPackage = softPackage;
        this.serialNo = serialNo;
    }

    @Override
    public void onSuccess(Response<File> response) {
        File file = response.body();
        // A null body skips the install. Unzip progress and results go to a listener that ignores
        // them.
        if (file != null) {
            SoftPackageInstaller spi = new SoftPackageInstaller(
                    softPackage.getVersionNo()
                    , serialNo
                    , file.getName()
                    , file.getPath()
                    , softPackage.getSoftPackageID());
            spi.install(new EmptyUnzipListener(this), 2);
        }
    }
}
