/*
 * Looks up a vehicle's model details by VIN through the cloud service, retrying once on failure,
 * and falls back to the locally stored history record when offline, logged out, out of retries or
 * past a 15 s deadline. startQuery resets all state, schedules a timeout message and sends the
 * background request; onSuccess, onFailure and handleError then either finish the lookup or hand
 * off to fillFromHistory. Results from the cloud or from history are saved back to history and
 * delivered to the caller's ActionListener as a Bundle. Some fields are also published to the
 * static DiagnoseConstants record fields.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvenix.common.utils.CommonUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431pro.common.LoginHelper;
import com.renvenix.x431pro.module.base.ActionListener;
import com.renvenix.x431pro.module.base.BaseRequestTask;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.AutoCodeResult;
import com.renvenix.x431pro.module.cloud.model.VehicleHistoryRecord;
import com.renvenix.x431pro.module.cloud.vehicle.VehicleCloudService;
import com.renvenix.x431pro.module.history.db.HistoryManager;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.database.DatabaseManager;

import java.util.ArrayList;

/**
 * 力羊车型查询封装，含重试 + 超时缓存回退 + 历史记录自动填充。
 *
 * <p>查询结果通过 {@link com.renvenix.x431pro.module.base.ActionListener#onSuccess(android.os.Bundle)}
 * 向调用方发送 Bundle，包含品牌、车型、VIN、发动机等字段。
 */
public final class CloudVehicleQuery extends BaseRequestTask {

    /**
     * Same value as the 8448 that TimeoutHandler.handleMessage checks (0x2100 = 8448); the two
     * must stay equal or the timeout never triggers the fallback.
     */
    private static final int MSG_TIMEOUT = 0x2100;
    private static final int TIMEOUT_MS  = 15_000; // 15s

    /**
     * Counts down on each error, so starting at 2 gives one retry: the first error leaves 1 and
     * resends, the second reaches 0 and falls back to history. startQuery resets it.
     */
    private int retryCount = 2;
    /**
     * Package-private so TimeoutHandler can set it; once true, later successes and errors no
     * longer reach the callback, because the timeout path has already answered.
     */
    boolean timedOut = false;
    private String vin, modelCode, plate, serialNo;

    // Result fields
    private String packageId = "", marketCarModel = "", year = "";
    private String displacement = "", gearBox = "", vender = "";
    private String carBrand = "", diagCarModel = "", engine = "";
    private String cylinders = "", camshaft = "", remarkJson = "";
    /**
     * Candidate models from the server; sendResultBundle treats a null list and an empty list
     * differently.
     */
    private ArrayList<AutoCodeBean> vehicles = new ArrayList<>();

    private VehicleCloudService cloudService;
    private Handler timeoutHandler;

    public CloudVehicleQuery(Context context) {
        super(context);
        timeoutHandler = new TimeoutHandler(this);
    }

    public void startQuery(String vin, String modelCode, String plate, ActionListener callback) {
        this.vin       = vin;
        this.modelCode = modelCode;
        this.plate     = plate;
        this.callback  = callback;
        // Serial number sent with the VIN lookup in doInBackground.
        this.serialNo  = SettingsStore.getInstance(context).get("serialNo");
        // Clear everything left by a previous query; fillFromHistory only fills blank fields, so
        // stale values would otherwise carry into the next vehicle's result.
        timedOut = false;
        retryCount = 2;
        packageId = ""; marketCarModel = ""; year = "";
        displacement = ""; gearBox = ""; vender = "";
        carBrand = ""; diagCarModel = ""; engine = "";
        cylinders = ""; camshaft = ""; remarkJson = "";
        vehicles = new ArrayList<>();

        // The shared static fields are cleared too, so they hold nothing from the previous vehicle
        // until onSuccess writes them again; RECORD_AutoEntranceID is refilled only by
        // EntranceQueryTask.
        DiagnoseConstants.RECORD_MODEL           = "";
        DiagnoseConstants.RECORD_YEAR            = "";
        DiagnoseConstants.RECORD_DISPLACEMENT    = "";
        DiagnoseConstants.RECORD_TRANS           = "";
        DiagnoseConstants.MARKET_CAR_MODEL       = "";
        DiagnoseConstants.RECORD_AutoEntranceID  = "";

        // The timeout is scheduled before the request, so a request that never returns still ends
        // in the history fallback after TIMEOUT_MS; without network or login the cloud is skipped
        // entirely.
        if (ClickFilter.isNetworkAvailable(context) && LoginHelper.isLoggedIn(context)) {
            Message msg = new Message();
            msg.what = MSG_TIMEOUT;
            timeoutHandler.sendMessageDelayed(msg, TIMEOUT_MS);
            sendRequest(100);
        } else {
            fillFromHistory();
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpRequestException {
        switch (requestCode) {
            case 100:
                // The service is created on first use and reused by retries and later queries on
                // this instance.
                if (cloudService == null) cloudService = new VehicleCloudService(context);
                return cloudService.queryAutoCodeByVin(vin, modelCode, serialNo);
            case 101:
                // Uploads the market model, year and vendor currently held in the fields; nothing
                // from the call is returned.
                if (cloudService == null) cloudService = new VehicleCloudService(context);
                cloudService.uploadVehicleSelection(vin, marketCarModel, year, vender);
                return null;
            default:
                return null;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != 100) return;
        // A null response counts as error 408 and goes through the same retry countdown.
        if (result == null) { handleError(408); return; }

        AutoCodeResult r = (AutoCodeResult) result;
        if (r.getCode() == 0) {
            // Once the server answers with code 0 the timeout is cancelled; blank values are
            // normalised to empty strings so later blank checks and history merges treat them
            // alike.
            timeoutHandler.removeMessages(MSG_TIMEOUT);

            diagCarModel = (CommonUtils.isBlankOrNull(r.getDiagCarModel())) ? "" : r.getDiagCarModel();
            year         = (CommonUtils.isBlankOrNull(r.getYear()))         ? "" : r.getYear();
            displacement = (CommonUtils.isBlankOrNull(r.getDisplacement())) ? "" : r.getDisplacement();
            gearBox      = (CommonUtils.isBlankOrNull(r.getGearBox()))      ? "" : r.getGearBox();
            marketCarModel = (CommonUtils.isBlankOrNull(r.getCarModel()))   ? "" : r.getCarModel();
            vender       = (CommonUtils.isBlankOrNull(r.getCarVender()))    ? "" : r.getCarVender();
            carBrand     = (CommonUtils.isBlankOrNull(r.getCarBrand()))     ? "" : r.getCarBrand();
            engine       = (CommonUtils.isBlankOrNull(r.getEngine()))       ? "" : r.getEngine();
            cylinders    = (CommonUtils.isBlankOrNull(r.getCylinders()))    ? "" : r.getCylinders();
            camshaft     = (CommonUtils.isBlankOrNull(r.getCamshaft()))     ? "" : r.getCamshaft();
            packageId    = (CommonUtils.isBlankOrNull(r.getAutoCode()))     ? "" : r.getAutoCode();
            vehicles     = (ArrayList<AutoCodeBean>) r.getModelInfos();
            remarkJson   = r.getJsonData();

            // Only these five are published to DiagnoseConstants; brand, engine and the other
            // fields stay on this instance.
            DiagnoseConstants.RECORD_MODEL         = diagCarModel;
            DiagnoseConstants.RECORD_YEAR          = year;
            DiagnoseConstants.RECORD_DISPLACEMENT  = displacement;
            DiagnoseConstants.RECORD_TRANS         = gearBox;
            DiagnoseConstants.MARKET_CAR_MODEL     = marketCarModel;

            // 品牌兜底：如果服务器没返回品牌名，尝试从本地缓存查图标信息中获取
            if (CommonUtils.isBlankOrNull(carBrand) && !packageId.contains(",")) {
                String sn = SettingsStore.getInstance(context).get("serialNo");
                CarIcon icon = DatabaseManager.getInstance(context).queryCarIcon(sn, packageId);
                // Only a single package id is looked up, and a comma-separated list skips this.
                // Example: packageId BENZ with no enabled icon row gives carBrand BENZ; with an
                // enabled row, a Chinese locale gets chineseName and any other locale englishName.
                carBrand = (icon != null && icon.enabled.booleanValue())
                    ? (LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? icon.chineseName : icon.englishName)
                    : packageId;
            }

            // Skipped after a timeout because TimeoutHandler has already run fillFromHistory; a
            // code-0 reply without a package id still goes to history to try to recover one.
            if (callback != null && !timedOut) {
                if (CommonUtils.isBlankOrNull(packageId)) {
                    fillFromHistory();
                } else {
                    logQueryResult();
                }
            }

            // 奔驰车型额外查询 entrance id
            if ("BENZ".equalsIgnoreCase(r.getAutoCode()) || "MERCEDES".equalsIgnoreCase(r.getAutoCode())) {
                // Runs regardless of timedOut or callback; queryEntrance clears the entrance
                // task's callback, so its outcome only shows up in
                // DiagnoseConstants.RECORD_AutoEntranceID.
                new EntranceQueryTask(context).queryEntrance(vin, modelCode, r.getAutoCode());
            }
        } else {
            // A non-zero server code is treated like a transport error and uses up a retry.
            int err = r.getCode();
            r.getError();
            handleError(err);
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        // Failures of request 101 are ignored.
        if (requestCode == 100) handleError(errorCode);
    }

    @Override
    public void handleError(int errorCode) {
        // Example: the first failure drops retryCount from 2 to 1 and schedules a resend 2 s
        // later; the second reaches 0, cancels the timeout and falls back to history. After a
        // timeout, errors are dropped because the fallback has already run.
        retryCount--;
        if (retryCount == 0 || timedOut) {
            if (!timedOut) { timeoutHandler.removeMessages(MSG_TIMEOUT); fillFromHistory(); }
        } else {
            LogUtils.info("XEE", "查询市场车型失败，重试中...");
            // RetryQueryRunnable resends request 100 with the same VIN and fields; retryCount is
            // not reset, so the countdown continues.
            new Handler().postDelayed(new RetryQueryRunnable(this), 2000L);
        }
    }

    // ── Internal helpers ─────────────────────────────────────────────────────

    void fillFromHistory() {
        // Merges the stored record for this VIN into fields the cloud left blank, so cloud values
        // take precedence. With no record, the current, possibly empty, fields are saved as a new
        // history entry and the caller gets failure code 1.
        VehicleHistoryRecord h = HistoryManager.getInstance(context).findByVin(vin);
        if (h == null) {
            saveToHistory();
            callback.onFailure(1);
            return;
        }
        if (!CommonUtils.isBlankOrNull(h.getModel()) && CommonUtils.isBlankOrNull(marketCarModel))   marketCarModel = h.getModel();
        if (!CommonUtils.isBlankOrNull(h.getDiagnose_model()) && CommonUtils.isBlankOrNull(diagCarModel)) diagCarModel = h.getDiagnose_model();
        if (!CommonUtils.isBlankOrNull(h.getYear()) && CommonUtils.isBlankOrNull(year))              year = h.getYear();
        if (!CommonUtils.isBlankOrNull(h.getVender()) && CommonUtils.isBlankOrNull(vender))          vender = h.getVender();
        if (!CommonUtils.isBlankOrNull(h.getDisplacement()) && CommonUtils.isBlankOrNull(displacement)) displacement = h.getDisplacement();
        if (!CommonUtils.isBlankOrNull(h.getTrans()) && CommonUtils.isBlankOrNull(gearBox))          gearBox = h.getTrans();
        if (!CommonUtils.isBlankOrNull(h.getCar_brand()) && CommonUtils.isBlankOrNull(carBrand))     carBrand = h.getCar_brand();
        if (!CommonUtils.isBlankOrNull(h.getEngine()) && CommonUtils.isBlankOrNull(engine))           engine = h.getEngine();
        if (!CommonUtils.isBlankOrNull(h.getCylinders()) && CommonUtils.isBlankOrNull(cylinders))     cylinders = h.getCylinders();
        if (!CommonUtils.isBlankOrNull(h.getCamshaft()) && CommonUtils.isBlankOrNull(camshaft))       camshaft = h.getCamshaft();
        if (!CommonUtils.isBlankOrNull(h.getPlate()) && CommonUtils.isBlankOrNull(plate))             plate = h.getPlate();
        // A history result needs a stored package id while packageId is still blank; otherwise the
        // caller gets failure code 1, even though other fields may have been filled.
        if (!CommonUtils.isBlankOrNull(h.getPackage_id()) && CommonUtils.isBlankOrNull(packageId))    { packageId = h.getPackage_id(); logQueryResult(); }
        else callback.onFailure(1);
    }

    /**
     * Both success paths, cloud and history, come through here: the fields are logged, then saved
     * to history, then sent to the caller.
     */
    private void logQueryResult() {
        LogUtils.debug("XEE", "力洋查询成功:VIN:" + vin + " packageID:" + packageId
            + " 品牌:" + carBrand + " 市场车型:" + marketCarModel
            + " 诊断车型:" + diagCarModel + "  年款:" + year
            + " 车牌:" + plate + " 厂商:" + vender
            + "  DISPLACEMENT" + displacement + "  gearBox:" + gearBox
            + " engine:" + engine + " cylinders:" + cylinders + " camshaft:" + camshaft);
        CommonUtils.isBlankOrNull(plate);
        saveToHistory();
        sendResultBundle();
    }

    private void sendResultBundle() {
        // Package ids flagged by CommonUtils.isSpecialFunction are reported as failure 1 instead
        // of a result; by this point history has already been saved.
        if (CommonUtils.isSpecialFunction(packageId)) { callback.onFailure(1); return; }
        Bundle bundle = new Bundle();
        bundle.putString("autoCode",          packageId);
        bundle.putString("market_car_model",  marketCarModel);
        bundle.putString("year",              year);
        bundle.putString("displacement",      displacement);
        bundle.putString("gearBox",           gearBox);
        bundle.putString("carVender",         vender);
        bundle.putString("carBrand",          carBrand);
        bundle.putString("diag_car_model",    diagCarModel);
        bundle.putString("plate",             plate);
        bundle.putString("vin",               vin);
        bundle.putString("engine",            engine);
        bundle.putString("cylinders",         cylinders);
        bundle.putString("camshaft",          camshaft);

        // A non-empty server list is passed through. A null list is replaced by one entry built
        // from the current fields, but only when DiagnoseConstants.LICENSEPLATE is set. An empty
        // list attaches nothing.
        if (vehicles != null && vehicles.size() > 0) {
            bundle.putParcelableArrayList("vehicles_list", vehicles);
        } else if (vehicles == null && !CommonUtils.isBlankOrNull(DiagnoseConstants.LICENSEPLATE)) {
            vehicles = new ArrayList<>();
            AutoCodeBean b = new AutoCodeBean();
            b.setAutoCode(packageId);          b.setCarModel(marketCarModel);
            b.setYear(year);                   b.setDisplacement(displacement);
            b.setGearBox(gearBox);             b.setCarVender(vender);
            b.setDiagCarModel(diagCarModel);   b.setCarBrand(carBrand);
            b.setEngine(engine);               b.setCylinders(cylinders);
            b.setCamshaft(camshaft);
            vehicles.add(b);
            bundle.putParcelableArrayList("vehicles_list", vehicles);
        }
        callback.onSuccess(bundle);
    }

    private void saveToHistory() {
        VehicleHistoryRecord h = new VehicleHistoryRecord();
        h.setVin(vin);             h.setPlate(plate);
        h.setPackage_id(packageId); h.setModel(marketCarModel);
        h.setDiagnose_model(diagCarModel); h.setYear(year);
        h.setVender(vender);       h.setDisplacement(displacement);
        h.setTrans(gearBox);       h.setCar_brand(carBrand);
        h.setEngine(engine);       h.setCylinders(cylinders);
        h.setCamshaft(camshaft);
        // The raw JSON is kept only when the server offered more than one candidate model.
        if (vehicles != null && vehicles.size() > 1) h.setRemark_json(remarkJson);
        HistoryManager.getInstance(context).save(h);
    }
}
