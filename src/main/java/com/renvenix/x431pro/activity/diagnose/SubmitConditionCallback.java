/*
 * Confirm turns the query beans into a condition string and hands it, with the database and table
 * names, to the activity as request 60003. It then cancels any pending request 60003 and notifies
 * the controller of that code. Cancel sends command "93" with the single byte -1.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicQueryWebSiteBean;
import com.renvenix.framework.network.request.RequestManager;

import java.util.ArrayList;

final class SubmitConditionCallback implements DiagnoseActivity.ActionCallback {
    final ArrayList items;
    final String dbName;
    final DiagnoseEventHandler owner;
    final String tabName;

    SubmitConditionCallback(DiagnoseEventHandler diagnoseEventHandler, ArrayList items, String dbName, String tabName) {
        owner = diagnoseEventHandler;
        this.items = items;
        this.dbName = dbName;
        this.tabName = tabName;
    }

    @Override
    public final void onConfirm() {
        int i;
        // Builds the query condition as {title:value,title:value}
        StringBuilder stringBuilder = new StringBuilder("{");
        for (i = 0; i < items.size(); i++) {
            if (i != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(((BasicQueryWebSiteBean) items.get(i)).getTitle());
            stringBuilder.append(":");
            // Every "=" is stripped from values while titles are used as they are. For example,
            // titles a and b with values =1 and 2 give {a:1,b:2}, and an empty list gives {}.
            stringBuilder.append(((BasicQueryWebSiteBean) items.get(i)).getValue().replace("=", ""));
        }
        String stringBuilder2 = stringBuilder.append("}").toString();
        i = 60003;
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", i);
        bundle.putString("db_name", dbName);
        bundle.putString("tab_name", tabName);
        bundle.putString("condition", stringBuilder2);
        owner.controller.mDiagnoseActivity.sendBundle(bundle);
        DiagnoseActivity activity = owner.controller.mDiagnoseActivity;
        RequestManager.cancelRequest(60003);
        owner.controller.notifyDiagnoseCode(60003);
    }

    @Override
    public final void onCancel() {
        owner.controller.sendCommandBytes("93", new byte[]{(byte) -1});
    }
}
