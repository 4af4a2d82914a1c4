/*
 * Callable that queries the soft list for the stored serial number through the holder's data
 * source, passing "1001" for both remaining arguments.
 */
package com.renvenix.download;

import java.util.concurrent.Callable;

public final class SoftPackageLoader implements Callable {
    final SoftDaoHolder dataSource;
    final String serialNo;

    public SoftPackageLoader(SoftDaoHolder dataSource, String serialNo) {
        this.dataSource = dataSource;
        this.serialNo = serialNo;
    }

    @Override
    public Object call() throws Exception {
        return dataSource.dataSource.querySoftList(serialNo, "1001", "1001");
    }
}
