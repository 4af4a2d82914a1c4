/*
 * Looks up a vehicle's entrance id by VIN in the background and stores it in
 * DiagnoseConstants.RECORD_AutoEntranceID. queryEntrance clears the stored id and sends request
 * 100; onSuccess writes the id, or an empty string when the server returns none. If a callback is
 * set, onSuccess also returns the auto code in a Bundle. Because queryEntrance sets the callback
 * to null, neither results nor errors from a call have a listener to reach.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431pro.module.base.BaseRequestTask;
import com.renvenix.x431pro.module.cloud.model.AutoCodeResult;
import com.renvenix.x431pro.module.cloud.vehicle.VehicleCloudService;

/**
 * 按 VIN 查询车辆的 entrance ID，写入 DiagnoseConstants.RECORD_AutoEntranceID。
 */
public final class EntranceQueryTask extends BaseRequestTask {

    private VehicleCloudService cloudService;
    private String vin;
    private String language;
    private String autoCode;

    public EntranceQueryTask(Context context) {
        super(context);
    }

    /**
     * @param vin      待查询的 VIN 码
     * @param language 随 VIN 一并提交的查询参数
     * @param autoCode 成功时以 "autoCode" 键回传给调用方的值
     */
    public void queryEntrance(String vin, String language, String autoCode) {
        this.vin      = vin;
        this.language = language;
        this.callback = null;
        this.autoCode = autoCode;
        // Cleared first so a failed lookup leaves an empty id rather than the previous vehicle's.
        DiagnoseConstants.RECORD_AutoEntranceID = "";
        sendRequest(100);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpRequestException {
        // Other request codes are left to BaseRequestTask.
        if (requestCode != 100) return super.doInBackground(requestCode);
        if (cloudService == null) cloudService = new VehicleCloudService(context);
        return cloudService.queryEntranceIdByVin(vin, language);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != 100) return;
        // A null response is handled as error 408.
        if (result == null) { handleError(408); return; }

        AutoCodeResult r = (AutoCodeResult) result;
        if (r.getCode() == 0) {
            DiagnoseConstants.RECORD_AutoEntranceID =
                (r.getEntranceId() == null) ? "" : r.getEntranceId();
            LogUtils.info("ENTRANCE", "---DiagnoseConstants.RECORD_AutoEntranceID =" + DiagnoseConstants.RECORD_AutoEntranceID);
            if (callback != null) {
                Bundle b = new Bundle();
                b.putString("autoCode", autoCode);
                callback.onSuccess(b);
            }
        } else {
            int err = r.getCode();
            r.getError();
            handleError(err);
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        if (requestCode == 100) handleError(errorCode);
    }

    @Override
    public void handleError(int errorCode) {
        if (callback == null) return;
        // Server codes -999, -400 and -200 collapse to the generic failure 1, and any other code
        // is passed through unchanged; with no callback, errors are dropped.
        if (errorCode == -999
                || errorCode == -400
                || errorCode == -200) {
            callback.onFailure(1);
        } else {
            callback.onFailure(errorCode);
        }
    }
}
