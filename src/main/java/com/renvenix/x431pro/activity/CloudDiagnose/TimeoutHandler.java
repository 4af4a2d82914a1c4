/*
 * Handler that ends a CloudVehicleQuery which took too long: on message 8448, equal to the query's
 * 0x2100 timeout code, it marks the query timed out and fills results from history.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.os.Handler;
import android.os.Message;

import com.renvenix.framework.utils.LogUtils;

final class TimeoutHandler extends Handler {
    final CloudVehicleQuery owner;

    TimeoutHandler(CloudVehicleQuery cloudVehicleQuery) {
        this.owner = cloudVehicleQuery;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (message.what == 8448) {
            LogUtils.info("XEE", "力羊查询超时,从缓存获取");
            this.owner.timedOut = true;
            this.owner.fillFromHistory();
        }
    }
}
