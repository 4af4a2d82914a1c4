/*
 * Combines the full soft list response with the serial number's own list and returns its car icons
 * in display order. Both results go through mergeSoftList, which rebuilds the car icon table. The
 * icons for the serial number are then queried from the table and ordered with sortList. If either
 * input is null, an empty list comes back and nothing is merged.
 */
package com.renvenix.download;

import com.renvenix.easydiag.exception.DiagException;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.soft.model.SoftInfoResult;
import com.renvenix.x431pro.module.soft.model.SoftListResponse;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.database.DatabaseManager;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public final class CombineWithCheckFunction implements BiFunction {
    final SoftListLoader owner;
    final String softId;

    public CombineWithCheckFunction(SoftListLoader loader, String serialNo) {
        owner = loader;
        softId = serialNo;
    }

    @Override
    public final Object apply(Object listResponse, Object remoteItem) throws Exception {
        SoftListResponse response = (SoftListResponse) listResponse;
        SoftInfoResult remoteResult = (SoftInfoResult) remoteItem;
        if (response != null && remoteResult != null) {
            // A code of -1 from either response aborts with a DiagException before any table
            // rebuild happens.
            if (response.getCode() == -1 || remoteResult.getCode() == -1) {
                throw DiagException.getException(-1, "");
            }
            // The lock spans the rebuild and the query, so another load cannot empty the table
            // between them.
            DatabaseManager.LOCK.lock();
            try {
            SoftListLoader.mergeSoftList(owner, softId, response.getX431PadSoftList(), remoteResult
                    .getX431PadSoftList());
            List<CarIcon> list = DatabaseManager.getInstance(GDApplication.b()).queryIconList
                    (softId);
            // sortList ends with stable sorts, so the result is ordered by order value, then
            // enabled first, then initial.
            return SoftListLoader.sortList(list);
            } finally {
                DatabaseManager.LOCK.unlock();
            }
        }
        return new ArrayList<>();
    }
}
