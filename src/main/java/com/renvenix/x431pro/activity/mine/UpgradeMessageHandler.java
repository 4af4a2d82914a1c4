/*
 * Turns firmware upgrade messages into UI state on FirmwareFixFragment and resets shared
 * connection state when an upgrade ends. message.what picks the branch. 1, 4, 6, 15, 16 and 11
 * show a failure text, 8 refreshes progress, 7 records success, 4096 shows the last outcome again,
 * and -99 depends on isUpgrading. Each ending branch calls endUpgrade, re-enables btn_left, clears
 * MineActivity.upgradeRunning and DiagnoseConstants.driviceConnStatus, resets then releases the
 * DataReceiver singleton, and sets isUpgradeFailed, which 4096 reads later. Any exception is
 * printed and swallowed, which skips the rest of that branch.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.physics.DataReceiver;
import com.renvenix.physics.SerialStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseViewHelper;
import com.renvenix.x431pro.utils.PathUtils;

final class UpgradeMessageHandler extends Handler {
    final FirmwareFixFragment fragment;

    UpgradeMessageHandler(FirmwareFixFragment firmwareFixFragment) {
        super();
        fragment = firmwareFixFragment;
    }

    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 1:
                case 4:
                case 6:
                case 15:
                case 16:
                    fragment.resultTip.setVisibility(View.VISIBLE);
                    // 1, 4 and 6 show the generic failure, 15 shows file-not-found, and 16 shows
                    // the USB-mode message.
                    if (message.what == 6 || message.what == 1 || message.what == 4) {
                        fragment.resultTip.setText(R.string.download_upgrade_fail);
                    } else if (message.what == 15) {
                        fragment.resultTip.setText(R.string.mine_file_not_exist);
                    } else if (message.what == 16) {
                        fragment.resultTip.setText(R.string.downloadbin_file_not_support_truck_with_usb_mode_message);
                    }
                    FirmwareFixFragment.endUpgrade(fragment);
                    // Failure branches re-enable the upgrade button so the user can retry.
                    fragment.upgradeButton.setEnabled(true);
                    fragment.btn_left.setEnabled(true);
                    MineActivity.upgradeRunning = false;
                    DiagnoseConstants.driviceConnStatus = false;
                    DataReceiver.getInstance().reset();
                    DataReceiver.getInstance().release();
                    fragment.isUpgradeFailed = true;
                    break;
                case 8:
                    // The value comes from fragment.progress, not from the message. The cast drops
                    // any fraction for the bar, while the text shows the value as it is.
                    fragment.progressText.setText(fragment.progress + "%");
                    fragment.progressBar.setProgress((int) fragment.progress);
                    break;
                case -99:
                    ToastUtils.show(fragment.mContext, R.string.download_upgrade_fail);
                    fragment.progressBar.setProgress(0);
                    // If an upgrade is running, setting upgradeTask.stopped asks the task to stop.
                    // The branch then ends like the other failures.
                    if (fragment.isUpgrading) {
                        FirmwareFixFragment.endUpgrade(fragment);
                        fragment.upgradeTask.stopped = true;
                        // SleepThread sleeps on its own thread, so the handler does not wait for
                        // it.
                        new SleepThread(this).start();
                        fragment.resultTip.setVisibility(View.VISIBLE);
                        fragment.resultTip.setText(R.string.download_upgrade_fail);
                        fragment.upgradeButton.setEnabled(true);
                        fragment.btn_left.setEnabled(true);
                        MineActivity.upgradeRunning = false;
                        DiagnoseConstants.driviceConnStatus = false;
                        DataReceiver.getInstance().reset();
                        DataReceiver.getInstance().release();
                        fragment.isUpgradeFailed = true;
                        break;
                    }
                    // when no upgrade is running, report the connector reset failure below
                case 11:
                    fragment.resultTip.setVisibility(View.VISIBLE);
                    fragment.resultTip.setText(R.string.download_upgrade_reset_connector_fail);
                    FirmwareFixFragment.endUpgrade(fragment);
                    fragment.upgradeButton.setEnabled(true);
                    fragment.btn_left.setEnabled(true);
                    MineActivity.upgradeRunning = false;
                    DiagnoseConstants.driviceConnStatus = false;
                    DataReceiver.getInstance().reset();
                    DataReceiver.getInstance().release();
                    fragment.isUpgradeFailed = true;
                    break;
                // Success disables the upgrade button, unlike the failure branches, and clears
                // isUpgradeFailed before saveUpgradeResult runs.
                case 7:
                    fragment.resultTip.setVisibility(View.VISIBLE);
                    fragment.resultTip.setText(R.string.downloadbin_upgrade_success_hit);
                    fragment.upgradeButton.setEnabled(false);
                    FirmwareFixFragment.endUpgrade(fragment);
                    FirmwareFixFragment.notifyUpgradeSuccess(fragment);
                    fragment.btn_left.setEnabled(true);
                    MineActivity.upgradeRunning = false;
                    DiagnoseConstants.driviceConnStatus = false;
                    DataReceiver.getInstance().reset();
                    DataReceiver.getInstance().release();
                    fragment.isUpgradeFailed = false;
                    FirmwareFixFragment.saveUpgradeResult(fragment);
                    // Reads the saved serial number, derives its key through DiagnoseViewHelper,
                    // and stores the pair in the SerialStore under the data root path.
                    String sn = SettingsStore.getInstance(fragment.getActivity()).get("serialNo");
                    String serialKey = DiagnoseViewHelper.getSerialKey(fragment.mContext, sn);
                    SerialStore.getInstance(PathUtils.getDataRootPath(fragment.mContext)).save(sn, serialKey);
                    break;
                case 4096:
                    // A recorded failure takes precedence over isUpgradeSuccess. When neither is
                    // set, the exit hint is shown wrapped in firmwareName on both sides.
                    if (fragment.isUpgradeFailed) {
                        fragment.resultTip.setVisibility(View.VISIBLE);
                        fragment.resultTip.setText(R.string.download_upgrade_fail);
                    } else if (fragment.isUpgradeSuccess) {
                        fragment.resultTip.setText(R.string.downloadbin_upgrade_success_hit);
                        fragment.resultTip.setVisibility(View.VISIBLE);
                    } else {
                        fragment.resultTip.setText(fragment.firmwareName + fragment.getString(R.string.downloadbin_exit_hit) + fragment.firmwareName);
                        fragment.resultTip.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
