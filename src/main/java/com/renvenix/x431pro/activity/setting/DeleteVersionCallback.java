/*
 * Confirmation dialog that, once confirmed, removes one locally stored version of a
 * SoftwareVersionFragment: its directory on disk, its database record and its list entry. It then
 * resets the selection and posts to the fragment's handler to redraw the INI panel.
 */
package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;

/**
 * 删除本地车型版本的确认对话框。
 */
final class DeleteVersionCallback extends ConfirmDialog2 {

    DeleteVersionCallback(SoftwareVersionFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    final SoftwareVersionFragment fragment;
    final int position;

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // The directory and version are read before the entry is removed below, because removal
        // shifts later indices and position would then point at a different version.
        String dir = fragment.fileHelper.getVersionDir(fragment.serialNo, fragment.softPackageId, fragment.versions.get(position).getVersion());
        FileUtils.deleteFile(dir);

        fragment.dbHelper.deleteVersion(fragment.serialNo, fragment.softPackageId, dir, fragment.versions.get(position).getVersion());
        fragment.versions.remove(position);
        fragment.carverAdapter.setVersions(fragment.versions);
        fragment.carverAdapter.setSelectedPosition(0);
        // 刷新INI
        fragment.handler.obtainMessage(1).sendToTarget();
    }
}
