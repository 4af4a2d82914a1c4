/*
 * Handles taps and long presses on car-icon list items. A tap is refused with a toast during
 * remote diagnosis; otherwise it goes to the fragment. A long press puts the item in one of three
 * cases: a merged child, a merged parent with children, or a plain soft package. Each case shows
 * its own dialog, and only the last two offer deletion, through MergeDeleteDialog or
 * SoftDeleteDialog, which reach the fragment through this listener.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconCallback;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;

import java.util.List;

/**
 * 车标项点击/长按处理。
 */
final class DiagnoseItemListener implements CarIconCallback {

    DiagnoseItemListener(DiagnoseCarIconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (MainActivity.isRemoteDiagnosing()) {
            ToastUtils.show(fragment.getActivity(), R.string.remotediag_wait_for_other);
        } else {
            fragment.onCarIconItemClick(adapterView, position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        CarIcon rawCarIcon = (CarIcon) adapterView.getItemAtPosition(position);
        // The child test uses the package id with its suffix stripped, plus the vehicle path; for
        // a child, only a ConfirmDialog naming the parent is shown and nothing is deleted here.
        if (ActivityNavigator.isMergeChild(StringSuffixHelper.stripSfSuffix(rawCarIcon.softPackageId), rawCarIcon.vehiclePath)) {
            // 显示删除合并子软件的提示
            String softFileName = ActivityNavigator.getSoftName(rawCarIcon.serialNo, rawCarIcon.vehiclePath);
            CarIcon parentCarIcon = fragment.databaseManager.queryCarIcon(rawCarIcon.serialNo, softFileName);
            String localizedName;
            // A Chinese UI language picks getLocalizedName and every other language uses
            // englishName; the same choice is repeated for the children and for the item itself.
            if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                localizedName = parentCarIcon.getLocalizedName(fragment.mContext);
            } else {
                localizedName = parentCarIcon.englishName;
            }
            String tip = fragment.getString(R.string.delete_merge_child_tip);
            String content = String.format(tip, localizedName);
            ConfirmDialog titleDlg = new ConfirmDialog(fragment.mContext);
            titleDlg.show(fragment.mContext.getResources().getString(R.string.dialog_title_default), content);
        } else {
            // 是否是合并父软件
            List<String> childSoftIds = ActivityNavigator.getChildIds(rawCarIcon.vehiclePath);
            if (!childSoftIds.isEmpty()) {
                StringBuffer childNames = new StringBuffer();
                for (int i = 0; i < childSoftIds.size(); i++) {
                    CarIcon childCarIcon = fragment.databaseManager.queryCarIcon(rawCarIcon.serialNo, childSoftIds.get(i));
                    String localizedName;
                    if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                        localizedName = childCarIcon.getLocalizedName(fragment.mContext);
                    } else {
                        localizedName = childCarIcon.englishName;
                    }
                    // Names are joined with "、" and the last one ends with "。"; children A and B
                    // give "A、B。", and a single child gives "A。".
                    if (i != childSoftIds.size() - 1) {
                        childNames.append(localizedName).append("、");
                    } else {
                        childNames.append(localizedName).append("。");
                    }
                }
                // 显示合并在一起的父子软件的名字
                String localizedName;
                if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                    localizedName = rawCarIcon.getLocalizedName(fragment.mContext);
                } else {
                    localizedName = rawCarIcon.englishName;
                }
                String tip1 = fragment.getString(R.string.delete_merge_parent_tip1);
                String content = String.format(tip1, localizedName) + childNames.toString();
                String tip2 = fragment.getString(R.string.delete_merge_parent_tip2);
                // The final text is tip1 with the parent name, then the child names, then tip2
                // with the parent name filled in twice.
                content = content + String.format(tip2, localizedName, localizedName);
                // The dialog gets the child ids and the raw item, so that its confirm step can
                // remove each child record before the parent.
                ConfirmDialog2 titleDlg = new MergeDeleteDialog(this, childSoftIds, rawCarIcon);
                titleDlg.show(fragment.mContext, fragment.mContext.getResources().getString(R.string.dialog_title_default),
                        content);
            } else {
                String softName;
                if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                    softName = rawCarIcon.getLocalizedName(fragment.mContext);
                } else {
                    softName = rawCarIcon.englishName;
                }
                String content = String.format(fragment.getString(R.string.dialog_content_delthissoftfile), softName);
                ConfirmDialog2 titleDlg = new SoftDeleteDialog(this, rawCarIcon);
                titleDlg.show(fragment.mContext, fragment.mContext.getResources().getString(R.string.dialog_title_default),
                        content);
            }
        }
        // Returning true consumes the long press, so the list does not also report a normal click.
        return true;
    }

    /**
     * Package-visible so that MergeDeleteDialog and SoftDeleteDialog can reach the fragment's
     * database manager and views through owner.fragment.
     */
    final DiagnoseCarIconFragment fragment;
}
