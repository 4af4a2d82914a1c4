/*
 * Deletes a merged parent soft package together with its children once the user confirms.
 * onConfirm removes each child's record, deletes the parent's vehicle path, removes the parent's
 * record by its suffix-stripped package id, and then calls reload on the shared CarIconManager;
 * cancelling does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;

import java.util.List;

/**
 * 合并软件删除确认对话框
 */
final class MergeDeleteDialog extends ConfirmDialog2 {
    final DiagnoseItemListener owner;
    final List childIds;
    final CarIcon softItem;

    MergeDeleteDialog(DiagnoseItemListener owner, List list, CarIcon carIcon) {
        super();
        this.owner = owner;
        this.childIds = list;
        this.softItem = carIcon;
    }

    @Override
    public void onConfirm() {
        // childIds is a raw List whose elements must be Strings, as given by
        // ActivityNavigator.getChildIds in DiagnoseItemListener.
        for (String id : (List<String>) childIds) {
            owner.fragment.databaseManager.removeSoft(softItem.serialNo, id);
        }
        FileUtils.deleteFile(softItem.vehiclePath);
        owner.fragment.databaseManager.removeSoft(softItem.serialNo, StringSuffixHelper.stripSfSuffix(softItem.softPackageId));
        CarIconManager.getInstance(owner.fragment.getActivity()).reload();
    }

    @Override
    public void onCancel() {
    }
}
