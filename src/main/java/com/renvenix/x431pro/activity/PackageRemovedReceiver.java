/*
 * On an uninstall broadcast, finds the tool whose package name matches the removed app. It then
 * clears that tool's key from the installed-model value saved through HomeIconManager and asks the
 * home page to refresh by sending message 0 to its handler.
 */
package com.renvenix.x431pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.renvenix.x431pro.activity.home.HomeIconManager;
import com.renvenix.x431pro.activity.tools.ToolManager;
import com.renvenix.x431pro.module.tools.model.ReportHistoryItem;

final class PackageRemovedReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	PackageRemovedReceiver(HomePageActivity heavyDutyHomePage) {
		activity = heavyDutyHomePage;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String dataString = intent.getDataString();
            // getDataString gives a URI such as package:com.example.app, and stripping the prefix
            // leaves the bare package name to compare with each tool.
            if (dataString.startsWith("package:")) {
                dataString = dataString
                        .replace("package:", "");
            }
            ToolManager toolManager = ToolManager.getInstance();
            Context appContext = activity.context;
            SparseArray<ReportHistoryItem> toolMaps = toolManager.getTools();
            boolean needUpdate = false;
            for (int j = 0, size = toolMaps.size(); j < size; j++) {
                ReportHistoryItem appInfo = toolMaps.valueAt(j);
                if (appInfo.getPkgeName().equals(dataString)) {
                    int insertedData = toolMaps.keyAt(j);
                    int installedModel = HomeIconManager.getInstalledModel(appContext);
                    // The tool's key is subtracted only when matchesMask accepts it; for example a
                    // saved value of 10 and a key of 8 give 2. The value is saved even when
                    // unchanged, and the loop stops at the first matching tool.
                    if (HomeIconManager.matchesMask(installedModel, insertedData)) {
                        installedModel -= insertedData;
                    }
                    HomeIconManager.saveInstalledModel(appContext, installedModel);
                    needUpdate = true;
                    break;
                }
            }
            if (needUpdate) {
                activity.messageHandler.sendEmptyMessage(0);
            }
        }

    }
}
