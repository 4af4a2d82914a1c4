/*
 * Merges the full soft list with the serial number's own list into the car icon table. It then
 * returns the icons queried for that serial number, sorted by initial only. Unlike
 * CombineWithCheckFunction, it does not inspect response codes. A null input on either side yields
 * an empty list and skips the merge.
 */
package com.renvenix.download;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.soft.model.SoftInfoResult;
import com.renvenix.x431pro.module.soft.model.SoftListResponse;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.database.DatabaseManager;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

final class PadSoftListCombiner implements BiFunction {
    final SoftListLoader owner;
    final String softId;

    PadSoftListCombiner(SoftListLoader loader, String serialNo) {
        owner = loader;
        softId = serialNo;
    }

    @Override
    public final Object apply(Object listResponse, Object remoteItem) throws Exception {
        SoftListResponse response = (SoftListResponse) listResponse;
        SoftInfoResult remoteResult = (SoftInfoResult) remoteItem;
        if (response != null && remoteResult != null) {

            // The lock spans the rebuild and the query, so another load cannot empty the table
            // between them.
            DatabaseManager.LOCK.lock();
            try {
            SoftListLoader.mergeSoftList(owner, softId, response.getX431PadSoftList(), remoteResult
                    .getX431PadSoftList());
            List<CarIcon> list = DatabaseManager.getInstance(GDApplication.b()).queryIcons(softId);
            // Only the initial-letter sort applies here, so enabled state and order value do not
            // affect position.
            return SoftListLoader.sortByInitial(list);
            } finally {
                DatabaseManager.LOCK.unlock();
            }

        }
        return new ArrayList<>();
    }
}
