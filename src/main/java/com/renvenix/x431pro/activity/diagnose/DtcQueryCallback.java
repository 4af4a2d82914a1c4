/*
 * Confirm forwards the fault-code items and their data type to the activity with request code
 * 600015. Cancel either ends the online fault-code query or passes the items to
 * DiagnoseController.handleOnlineCodeResult, depending on the data type and a library path check.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.utils.PathUtils;

import java.util.ArrayList;

final class DtcQueryCallback implements DiagnoseActivity.ActionCallback {
    final String dataType;
    final ArrayList items;
    final DiagnoseController owner;

    DtcQueryCallback(DiagnoseController diagnoseController, ArrayList items, String dataType) {
        this.owner = diagnoseController;
        this.items = items;
        this.dataType = dataType;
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
        // Only data type "86" combined with a passing path check sends "82" and clears the online
        // DTC query flag in FuncMultiProgressUtil. For example, type "86" with a failing check
        // falls through to handleOnlineCodeResult.
        if (this.dataType.equals("86") && isPro) {
            this.owner.sendCommandBytes("82", new byte[0]);
            FuncMultiProgressUtil.getInstance().setOnLineDTCQuery(false);
            return;
        }
        DiagnoseController.handleOnlineCodeResult(this.owner, this.dataType, this.items);
    }
}
