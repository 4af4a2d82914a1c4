/*
 * Copies vehicle details from a query result bundle into the host's diagnostic report, unless
 * there is no report or its package id is AUTOSEARCH. Model, diagnostic model and year fall back
 * to DiagnoseInfo values when the bundle's are empty. The plate comes from the shared static
 * DiagnoseConstants.LICENSEPLATE, and location comes from CloudManager. It reads the host's
 * modelLocked and yearLocked flags, which ModelQueryCallback sets before calling applyCarInfo.
 * onDefault does nothing.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.common.utils.CommonUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.diagnose.listener.CarInfoListener;
import com.renvenix.x431pro.module.cloud.model.CloudManager;

/**
 * 默认实现。
 */
public final class CarInfoCallback implements CarInfoListener {

    /**
     * 宿主。
     */
    final DiagnoseHost host;

    /**
     * 构造方法。
     *
     * @param host 宿主。
     */
    public CarInfoCallback(DiagnoseHost host) {
        this.host = host;
    }

    @Override
    public final void onDefault() {
    }

    @Override
    public final void applyCarInfo(Bundle bundle) {
        if (host.report != null) {
            DiagnoseHost diagnoseHost = this.host;
            if (diagnoseHost.report != null && !"AUTOSEARCH".equalsIgnoreCase(diagnoseHost.report.getPackageId())) {
                // Both the market model and the diagnostic model fall back to the same
                // DiagnoseInfo model. For example, if "market_car_model" is empty, the report gets
                // DiagnoseInfo's model instead.
                diagnoseHost.report.setModel(TextUtils.isEmpty(bundle.getString("market_car_model")) ? DiagnoseInfo.getInstance().getModel() : bundle.getString("market_car_model"));
                diagnoseHost.report.setDiag_car_mode(TextUtils.isEmpty(bundle.getString("diag_car_model")) ? DiagnoseInfo.getInstance().getModel() : bundle.getString("diag_car_model"));
                diagnoseHost.report.setYear(TextUtils.isEmpty(bundle.getString("year")) ? DiagnoseInfo.getInstance().getYear() : bundle.getString("year"));
                diagnoseHost.report.setDisplacement(bundle.getString("displacement"));
                diagnoseHost.report.setTransmission(bundle.getString("gearBox"));
                // The plate is static and shared, so a non-blank value already there takes
                // precedence over the bundle's "plate". When it is blank, the bundle value is
                // stored there first and then copied to the report.
                if (CommonUtils.isBlankOrNull(DiagnoseConstants.LICENSEPLATE)) {
                    DiagnoseConstants.LICENSEPLATE = bundle.getString("plate");
                }
                diagnoseHost.report.setPlate(DiagnoseConstants.LICENSEPLATE);
                diagnoseHost.report.setCarVender(bundle.getString("carVender"));
                // 纬度、经度、GPS 类型
                String[] location = CloudManager.getInstance(diagnoseHost.context).getLocationInfo();
                // Indexes 0 to 2 are read without a length check, so the location array must have
                // at least three entries.
                diagnoseHost.report.setLat(location[0]);
                diagnoseHost.report.setLon(location[1]);
                diagnoseHost.report.setGpsType(location[2]);
                if (diagnoseHost.report != null) {
                    // These lines overwrite the model and year set above unless they are locked.
                    // For example, with a bundle year of "2015" and yearLocked false, the report
                    // ends with DiagnoseInfo's year.
                    if (!diagnoseHost.modelLocked) {
                        diagnoseHost.report.setModel(DiagnoseInfo.getInstance().getModel());
                    }
                    if (!diagnoseHost.yearLocked) {
                        diagnoseHost.report.setYear(DiagnoseInfo.getInstance().getYear());
                    }
                }
            }
        }
    }
}
