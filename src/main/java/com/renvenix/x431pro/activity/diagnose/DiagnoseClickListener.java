/*
 * Handles the three VIN-scan buttons of the car-icon screen. Manual VIN input and the VIN list
 * each lead to another screen, while the OBD button starts an automatic search. Heavy-duty mode
 * blocks both scan actions with a toast, and the OBD button also ignores a tap that ClickFilter
 * reports as too fast.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.db.CarIcon;

/**
 * 按钮点击事件处理。
 */
final class DiagnoseClickListener implements View.OnClickListener {
    final DiagnoseCarIconFragment fragment;

    DiagnoseClickListener(DiagnoseCarIconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Manual input is not opened directly; it is requested by broadcasting the action
            // "InputVinFragment".
            case R.id.img_vinscan_input:
                if (fragment.heavyDuty) {
                    ToastUtils.showToast(fragment.mContext, R.string.heavyduty_not_support);
                    return;
                } else {
                    intent = new Intent("InputVinFragment");
                    fragment.mContext.sendBroadcast(intent);
                }
                break;
            case R.id.img_vinscan_obd:
                // The fast-click check runs before the heavy-duty check, so a rapid repeat tap
                // returns silently, without a toast.
                if (ClickFilter.isFastClick(3000L)) {
                    return;
                }
                if (fragment.heavyDuty) {
                    ToastUtils.showToast(fragment.mContext, R.string.heavyduty_not_support);
                    return;
                }
                // The serial from settings is the default. The car serial replaces it only when
                // isOverrideSerial allows.
                String serialNo = SettingsStore.getInstance(fragment.mContext).getString("serialNo");
                if (ActivityNavigator.isOverrideSerial(fragment.serialNo, fragment.mContext)) {
                    serialNo = fragment.carSerialNo;
                }
                // The lookup key is the chosen serial plus the fixed soft id "AUTOSEARCH"; the
                // record found decides between starting diagnosis and opening the soft page.
                CarIcon autoItem = fragment.databaseManager.queryCarIcon(serialNo, "AUTOSEARCH");
                // The diagnosis starts directly, without version selection, only for an AUTOSEARCH
                // record whose installed version is licensed (validPackage). Any other record opens the
                // AUTOSEARCH soft page instead; a missing one does too.
                if (autoItem != null) {
                    if (autoItem.validPackage) {
                        Bundle bundle = new Bundle();
                        // The bundle carries the version list, both names and the package id with
                        // its suffix stripped by StringSuffixHelper, under fixed keys for the
                        // receiver of the broadcast.
                        bundle.putString("versionlist", autoItem.versionList);
                        bundle.putString("carname", autoItem.englishName);
                        bundle.putString("carname_zh", autoItem.getLocalizedName(fragment.mContext));
                        bundle.putString("softpackageid", StringSuffixHelper.stripSfSuffix(autoItem.softPackageId));
                        Intent startDiagnoseIntent = new Intent("startDiagnoseWithoutSelectVersion");
                        startDiagnoseIntent.putExtras(bundle);
                        fragment.mContext.sendBroadcast(startDiagnoseIntent);
                    } else {
                        ActivityNavigator.openSoftPage(fragment.getActivity(), "AUTOSEARCH");
                    }
                } else {
                    ActivityNavigator.openSoftPage(fragment.getActivity(), "AUTOSEARCH");
                }
                break;
            case R.id.vinscan_list:
                intent = new Intent(fragment.mContext, VINSelectDialogActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                // VINSelectDialogActivity instead of stacking a second copy on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
                break;
            // Clicks from any other view registered with this listener do nothing.
            default:
                return;
        }
    }
}
