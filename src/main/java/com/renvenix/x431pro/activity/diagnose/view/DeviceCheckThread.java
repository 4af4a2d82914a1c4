/*
 * Runs the device checks for a DiagnoseViewHelper off the main thread and reports the outcome to
 * the helper's handler as a message code. Nothing is sent when DiagnoseConstants.driviceConnStatus
 * is false. The connected device is first matched against the helper's serialNo. With linkMode 3
 * this is done by parsing the device's hardware info; otherwise it is done by the occupation check
 * and ClickFilter.verifyDpu. The device version from SerialStore is then compared with the
 * download version through DiagnoseViewHelper.isUpdateNeeded, and each return path sends exactly
 * one message: 4 with version data, or 5, 6 or 7.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DataReceiver;
import com.renvenix.physics.SerialStore;
import com.renvenix.physics.device.DeviceInfoParser;
import com.renvenix.physics.entity.DPUHardwareInfo;
import com.renvenix.physics.log.DpuStatus;
import com.renvenix.physics.log.Logger;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.PathUtils;

final class DeviceCheckThread extends Thread {
    final DiagnoseViewHelper dialog;

    DeviceCheckThread(DiagnoseViewHelper diagnoseDialog) {
        this.dialog = diagnoseDialog;
    }

    @Override
    public final void run() {
        if (DiagnoseConstants.driviceConnStatus) {
            // Link mode 3 is the one logged as LINK_MODE_USB; here the serial number comes from
            // the parsed hardware info.
            if (DataReceiver.getInstance().linkMode == 3) {
                String[] infos = DeviceInfoParser.parse(DataReceiver.getInstance().device);
                DPUHardwareInfo info = new DPUHardwareInfo(infos);
                String serial = info.serialNo;
                if (Logger.enabled) {
                    Logger.debug("DiagnoseWaitDialog", "LINK_MODE_USB serialNo =" + this.dialog.serialNo);
                }
                // An empty parsed serial sends 6 and a different serial sends 5; only an equal
                // serial goes on, after verifyDpu is run with the parsed info.
                if (TextUtils.isEmpty(serial)) {
                    this.dialog.handler.obtainMessage(6).sendToTarget();
                    return;
                } else if (this.dialog.serialNo.equals(serial)) {
                    ClickFilter.verifyDpu(this.dialog.context, this.dialog.serialNo, PathUtils.getDataRootPath(this.dialog.context), infos);
                } else {
                    this.dialog.handler.obtainMessage(5).sendToTarget();
                    return;
                }
            } else {
                // Code 7 is sent when the device is marked occupied and not owned for this
                // serialNo; an unoccupied or owned device goes on to verifyDpu, whose false result
                // sends 6.
                if (DpuStatus.isOccupied(this.dialog.context, this.dialog.serialNo) && !DpuStatus.isOwnedBy(this.dialog.context, this.dialog.serialNo)) {
                    this.dialog.handler.obtainMessage(7).sendToTarget();
                    return;
                }
                if (Logger.enabled) {
                    Logger.debug("DiagnoseWaitDialog", "check dpu if is busy");
                }
                if (!ClickFilter.verifyDpu(this.dialog.context, DataReceiver.getInstance().device, this.dialog.serialNo, PathUtils.getDataRootPath(this.dialog.context))) {
                    if (Logger.enabled) {
                        Logger.debug("DiagnoseWaitDialog", "dpu if is busy");
                    }
                    this.dialog.handler.obtainMessage(6).sendToTarget();
                    return;
                }
            }
            String dpuVersion = SerialStore.getInstance(PathUtils.getDataRootPath(this.dialog.context)).getVersion(this.dialog.serialNo);
            // Code 7 also covers a device with no stored version, since the update comparison
            // below needs one.
            if (TextUtils.isEmpty(dpuVersion)) {
                this.dialog.handler.obtainMessage(7).sendToTarget();
                return;
            }
            String version = DiagnoseViewHelper.getDownloadVersion(this.dialog.context, this.dialog.serialNo);
            if (DiagnoseViewHelper.isUpdateNeeded(this.dialog.context, this.dialog.serialNo, version, dpuVersion)) {
                String path = DiagnoseViewHelper.getDownloadBinPath(this.dialog.context, this.dialog.serialNo);
                // Code 4 carries the download version, the device version and the bin path under
                // the keys downloadVersion, deviceVersion and downloadBinPath.
                Message msg = this.dialog.handler.obtainMessage(4);
                Bundle bundle = new Bundle();
                bundle.putString("downloadVersion", version);
                bundle.putString("deviceVersion", dpuVersion);
                bundle.putString("downloadBinPath", path);
                msg.setData(bundle);
                this.dialog.handler.sendMessage(msg);
                return;
            }
            this.dialog.handler.obtainMessage(5).sendToTarget();
        }
    }
}
