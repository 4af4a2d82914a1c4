/*
 * Holds one remote soft list source, built from GDApplication.b() when the holder is constructed.
 */
package com.renvenix.download;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.soft.api.SoftListRemoteSource;

public final class SoftDaoHolder {
    SoftListRemoteSource dataSource;

    public SoftDaoHolder() {
        this.dataSource = new SoftListRemoteSource(GDApplication.b());
    }

}
