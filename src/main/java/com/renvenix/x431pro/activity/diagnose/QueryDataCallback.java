/*
 * Confirm forwards the query items and data type to the activity with request code 600015. Cancel
 * either sends "82" with no payload or fills online fault codes through
 * DiagnoseController.fillOnlineFaultCodes using the extra string.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.utils.PathUtils;

import java.util.ArrayList;

final class QueryDataCallback implements DiagnoseActivity.ActionCallback {
    final String dataType;
    final String extra;
    final ArrayList items;
    final DiagnoseController owner;

    QueryDataCallback(DiagnoseController diagnoseController, ArrayList items, String dataType, String extra) {
        this.owner = diagnoseController;
        this.items = items;
        this.dataType = dataType;
        this.extra = extra;
    }

    @Override
    public final void onConfirm() {
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", 600015);
        bundle.putSerializable("data", this.items);
        bundle.putString("data_type", this.dataType);
        this.owner.mDiagnoseActivity.sendBundle(bundle);
    }

    @Override
    public final void onCancel() {
        boolean isPro = PathUtils.checkPath(this.owner.mContext, DiagnoseConstants.DIAGNOSE_LIB_PATH, "");
        // Any data type starting with "26", such as "2601", takes the "82" branch, but only when
        // the library path check also passes. Other types, or a failing check, go to
        // fillOnlineFaultCodes.
        if (this.dataType.startsWith("26") && isPro) {
            this.owner.sendCommandBytes("82", new byte[0]);
        } else {
            DiagnoseController.fillOnlineFaultCodes(this.owner, this.items, this.extra);
        }
    }
}
