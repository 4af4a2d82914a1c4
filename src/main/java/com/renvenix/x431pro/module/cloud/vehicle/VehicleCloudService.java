/*
 * Calls the vehicle cloud API to look up an entrance ID or a vehicle code by VIN, and to report
 * the model a user chose. Each method takes its endpoint from the configured server URLs, with a
 * hardcoded fallback. It reads user_id and token from SettingsStore, signs a parameter map with
 * the token, and sends a GET through the inherited httpClient. The two lookups parse the reply
 * into AutoCodeResultBean and return its inner result or null. The upload only logs the outcome.
 */
package com.renvenix.x431pro.module.cloud.vehicle;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.cloud.model.AutoCodeResult;
import com.renvenix.x431pro.module.cloud.model.AutoCodeResultBean;
import com.renvenix.x431pro.utils.SignUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取车编码返回结果 <BR>
 */
public final class VehicleCloudService extends BaseAction {

    public VehicleCloudService(Context context) {
        super(context);
    }

    /**
     * Percent-escapes only these eight characters and leaves all others unchanged. % is replaced
     * first so the escapes added later are not escaped again: "a b%" becomes "a%20b%25", not
     * "a%2520b%25". A null input returns null.
     */
    private static String urlEncode(String s) {
        if (s == null)
            return null;
        s = s.replace("%",  "%25");
        s = s.replace(" ", "%20");
        s = s.replace("+", "%2B");
        s = s.replace("/", "%2F");
        s = s.replace("?", "%3F");
        s = s.replace("#", "%23");
        s = s.replace("&", "%26");
        s = s.replace("=", "%3D");
        return s;
    }

    /**
     * Description: 根据VIN码到力洋云api读取入口ID <BR>
     */
    public final AutoCodeResult queryEntranceIdByVin(String vin, String cnv)
            throws HttpRequestException {
        String result = "";
        AutoCodeResult autoCodeResult = null;
        String url = getApiUrl(ServerUrl.GET_AUTO_ENTRANCE_ID_BY_VIN);
        LogUtils.debug("XEE","getAutoEntranceIdByVin url:" + url);
        // Uses a fixed endpoint when no URL is configured for this key.
        if (TextUtils.isEmpty(url)) url = "http://cloud.example/rest/ct/ctSystem/getAutoEntranceIdByVin.json?";
        RequestParams params = new RequestParams();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String username = SettingsStore.getInstance(context).get("user_id");
        String token = SettingsStore.getInstance(context).get("token");
        String version = "5.3.0";
        String app_id = "YOUR_APP_ID";
        hashMap.put("app_id", app_id);
        hashMap.put("ver", version);
        hashMap.put("vin", vin);
        hashMap.put("cvn", cnv);
        // The signature covers app_id, ver, vin and the raw cvn. cc is sent but not signed, and
        // cvn is signed before it is escaped for sending.
        String sign = SignUtils.signParams(token, hashMap);
        params.put("app_id", app_id);
        params.put("ver", version);
        params.put("vin", vin);
        params.put("cc", username);
        params.put("cvn", urlEncode(cnv));
        params.put("sign", sign);
        result = httpClient.get(url, params);
        LogUtils.debug("XEE","getAutoEntranceIdByVin json:" + result);
        // An empty reply, or one that parseJson does not turn into a bean, leaves the result null.
        if (!TextUtils.isEmpty(result)) {

                AutoCodeResultBean autoCodeResultBean = parseJson(result, AutoCodeResultBean.class);
                if (autoCodeResultBean != null) {
                    autoCodeResult = autoCodeResultBean.getCtAutoCodeResult();
                }

        }
        return autoCodeResult;
    }
    /**
     * Description: 根据VIN码到力洋云API服务器查询车编码 <BR>
     */
    public final AutoCodeResult queryAutoCodeByVin(String vin, String cnv, String sn)
            throws HttpRequestException {
        String result = "";
        AutoCodeResult autoCodeResult = null;
        String urlBefore = getApiUrl(ServerUrl.GET_AUTO_CODE_BY_VIN);
        String sn2 = sn;
        if (TextUtils.isEmpty(urlBefore)) urlBefore = "https://cloud.example/rest/ct/ctSystem/getAutoCodeByVin.json?";
        String url = urlBefore;
        LogUtils.debug("XEE","力洋查询最终使用的URL:" + url + " VIN:" + vin + " sn:" + sn2);
        RequestParams params = new RequestParams();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String username = SettingsStore.getInstance(context).get("user_id");
        String token = SettingsStore.getInstance(context).get("token");
        String version = "5.3.0";
        String app_id = "YOUR_APP_ID";
        hashMap.put("app_id", app_id);
        hashMap.put("ver", version);
        hashMap.put("vin", vin);
        hashMap.put("cvn", cnv);
        // Here type is fixed at "3" and sn joins the signed fields, unlike the entrance-ID lookup.
        hashMap.put("type", "3");
        hashMap.put("sn", sn2);
        String sign = SignUtils.signParams(token, hashMap);
        params.put("app_id", app_id);
        params.put("ver", version);
        params.put("vin", vin);
        params.put("type", "3");
        params.put("cvn", urlEncode(cnv));
        params.put("cc", username);
        params.put("sign", sign);
        params.put("sn", sn2);
        result = httpClient.get(url, params);
        LogUtils.debug("XEE","getAutoCodeByVin json:" + result);
        if (!TextUtils.isEmpty(result)) {

                AutoCodeResultBean autoCodeResultBean = parseJson(result, AutoCodeResultBean.class);
                if (autoCodeResultBean != null) {
                    autoCodeResult = autoCodeResultBean.getCtAutoCodeResult();
                    if (autoCodeResult != null) {
                        // Stores the whole raw JSON reply on the result, so callers have it
                        // alongside the parsed fields.
                        autoCodeResult.setJsonData(result);
                    }
                }

        }
        return autoCodeResult;
    }

    /**
     * Description: 上传用户选择车型结果 <BR>
     */
    public final void uploadVehicleSelection(String vin, String CarModel,
                                             String CarYear, String CarVender) throws HttpRequestException {
        String result = "";
        String urlBefore = getApiUrl(ServerUrl.STATISTICAL_CAR_MODEL_SELECTED);
        LogUtils.debug("XEE","力洋upLoadUserSelectVehicleInfo是否有配置下发 url:" + urlBefore);
        if (TextUtils.isEmpty(urlBefore)) urlBefore = "https://cloud.example/rest/ct/ctSystem/statisticalCarModelSelected.json?";
        String url = urlBefore;
        LogUtils.debug("XEE","力洋上传最终使用的URL:" + url + " VIN:" + vin +" model:" + CarModel + " year:" + CarYear + " carVender:" + CarVender);
        RequestParams params = new RequestParams();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String username = SettingsStore.getInstance(context).get("user_id");
        String token = SettingsStore.getInstance(context).get("token");
        String frequency = "1";
        hashMap.put("carModel", CarModel);
        hashMap.put("carVender", CarVender);
        hashMap.put("frequency", frequency);
        hashMap.put("vin", vin);
        hashMap.put("year", CarYear);
        // The signed map holds carModel, carVender, frequency, vin and year. cc is sent unsigned.
        String sign = SignUtils.signParams(token, hashMap);
        params.put("cc", username);
        params.put("vin", vin);
        params.put("carModel", CarModel);
        params.put("carVender", CarVender);
        params.put("year", CarYear);
        params.put("frequency", frequency);
        params.put("sign", sign);
        // The reply affects only logging. Nothing is returned, so a caller learns of failure only
        // through HttpRequestException.
        result = httpClient.get(url, params);
        LogUtils.debug("XEE","upLoadUserSelectVehicleInfo json:" + result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getJSONObject and getInt throw JSONException when the key is missing or has the
                // wrong type. The catch below prints the trace and the method returns normally.
                JSONObject statisticalObject = jsonObject
                        .getJSONObject("carModelSelectedResult");
                if (statisticalObject != null) {
                    // A code of 0 counts as success, and any other value is logged as an error.
                    if (statisticalObject.getInt("code") == 0) {
                        LogUtils.debug("XEE","用户车型选择信息反馈成功");
                    } else
                        LogUtils.error("XEE","用户车型选择信息反馈失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
