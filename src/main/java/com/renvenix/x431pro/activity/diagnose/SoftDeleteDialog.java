/*
 * Deletes a single soft package once the user confirms: first its vehicle path, then its record by
 * suffix-stripped package id, then a CarIconManager reload. Cancelling does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;

/**
 * 普通软件删除确认对话框
 */
final class SoftDeleteDialog extends ConfirmDialog2 {
    final DiagnoseItemListener owner;
    final CarIcon softItem;

    SoftDeleteDialog(DiagnoseItemListener owner, CarIcon carIcon) {
        super();
        this.owner = owner;
        this.softItem = carIcon;
    }

    @Override
    public void onConfirm() {
        FileUtils.deleteFile(softItem.vehiclePath);
        owner.fragment.databaseManager.removeSoft(softItem.serialNo, StringSuffixHelper.stripSfSuffix(softItem.softPackageId));
        CarIconManager.getInstance(owner.fragment.getActivity()).reload();
        // The search box is cleared last, after the reload has been requested.
        owner.fragment.searchEdit.setText("");
    }

    @Override
    public void onCancel() {
    }
}
