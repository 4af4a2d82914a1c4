/*
 * Maps a soft list response to the first item whose package id starts with "DOWNLOAD", keeping
 * list order, or to null when none does.
 */
package com.renvenix.download;

import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.module.soft.model.SoftListResponse;

import io.reactivex.functions.Function;

import java.util.List;

public final class SoftPackageFinder implements Function {
    final SoftDaoHolder dataSource;

    public SoftPackageFinder(SoftDaoHolder dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Object apply(Object o) throws Exception {
        SoftItem softPackage = null;
        SoftListResponse response = (SoftListResponse) o;
        // A null response, a nonzero code, or a null or empty list all give null. RxJava 2 does
        // not accept null from a mapper, so inside map() such a result ends the stream with an
        // error.
        if (response != null && response.getCode() == 0) {
            List<SoftItem> list = response.getX431PadSoftList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    SoftItem item = list.get(i);
                    if (item.getSoftPackageID().startsWith("DOWNLOAD")) {
                        softPackage = item;
                        break;
                    }
                }
            }
        }
        return softPackage;
    }
}
