/*
 * Fetches two kinds of license from the server by HTTP POST. Each method picks an endpoint: the
 * configured server URL, else a regional default, with the test endpoint replacing either in
 * testMode. It reads the user id and token from SettingsStore and signs its form fields by joining
 * their values in sorted key order plus the token. getNewLicense maps the reply with parseJson,
 * while getDLicense parses it by hand and copies the data object into a string map. Caught HTTP
 * failures and empty bodies yield null.
 */
package com.renvenix.easydiag.license;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.physics.log.Logger;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.SignUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseFetcher extends com.renvenix.x431pro.module.base.BaseAction {

    private final int timeout = 20000;

    private boolean testMode = false;

    public LicenseFetcher(Context context) {
        super(context);
    }

    /**
     * The signature covers the same fields that are sent, except sign itself, so a field added to
     * params must also go into requestParams.
     */
    private static String signRequest(String privateKey, Map<String, String> requestParams) {
        String paramStr = concatSortedParams(requestParams);
        return com.renvenix.framework.utils.SignUtils.sign(paramStr + privateKey);
    }

    /**
     * Joins values only, with no keys or separators, in ascending key order after
     * SignUtils.filterParams. For example, cc=7, serialNo=S1, versionNo=V2 gives "7S1V2", if the
     * filter keeps all three.
     */
    private static String concatSortedParams(Map<String, String> params) {
        Map<String, String> sortedParams = SignUtils.filterParams(params);
        List<String> keys = new ArrayList<String>(sortedParams.keySet());
        Collections.sort(keys);
        String prestr = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = sortedParams.get(key);
            if (i == keys.size() - 1) {
                prestr = prestr + value;
            } else {
                prestr = prestr + value;
            }
        }
        return prestr;
    }

    public LicenseResponse getNewLicense(String deviceSn, String softVersion, String carModel, String maxLicSupport, String maxLicWait) throws HttpRequestException {
        // Falls back to a regional host when no server URL is configured for this path; testMode
        // then overrides either choice.
        String serviceUrl = getServerUrl("/rest/syscode/getEz4NewLicence.json");
        if (TextUtils.isEmpty(serviceUrl)) {
            if (ActivityNavigator.isChina()) {
                serviceUrl = "http://cn-api.example/rest/syscode/getEz4NewLicence.json";
            } else {
                serviceUrl = "http://us-api.example/rest/syscode/getEz4NewLicence.json";
            }
        }

        if (testMode) {
            serviceUrl = "http://test-api.example:8000/rest/syscode/getEz4NewLicence.json";
        }

        Logger.error("LicenseNet", "getNewLicense serviceUrl=" + serviceUrl);

        // cc is sent and signed. The token never goes into the request and only feeds the
        // signature.
        String cc = SettingsStore.getInstance(context).get("user_id");
        String privateKey = SettingsStore.getInstance(context).get("token");
        RequestParams params = new RequestParams();
        params.put("serialNo", deviceSn);
        // Spaces are replaced before the value goes into both maps, so the sent and signed
        // carModel match in its %20 form.
        if (carModel.contains(" ")) {
            carModel = carModel.replace(" ", "%20");
        }
        params.put("carModel", carModel);
        params.put("versionNo", softVersion);
        params.put("diagSoftLicense", maxLicSupport);
        params.put("diagSoftLicenseLeng", maxLicWait);
        params.put("cc", cc);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("serialNo", deviceSn);
        requestParams.put("carModel", carModel);
        requestParams.put("versionNo", softVersion);
        requestParams.put("diagSoftLicense", maxLicSupport);
        requestParams.put("diagSoftLicenseLeng", maxLicWait);
        requestParams.put("cc", cc);
        params.put("sign", signRequest(privateKey, requestParams));

        String json = null;
        LicenseResponse result = null;
        try {
            Logger.error("LicenseNet", "params=" + serviceUrl + "?" + params.toString());
            // An HttpRequestException is caught and logged, so callers see null instead of the
            // exception. An empty body also yields null.
            json = httpClient.post(serviceUrl, params);
            Logger.error("LicenseNet", "getNewLicense json=" + json);
            if (!TextUtils.isEmpty(json)) {
                result = parseJson(json, LicenseResponse.class);
            }
        } catch (HttpRequestException e) {
            e.printStackTrace();
        }
        return result;
    }

    public LicenseResponse getDLicense(String deviceSn, String softVersion, String softPackageid) throws HttpRequestException {
        String serviceUrl = getServerUrl("/rest/syscode/getEz4DLicence.json");
        if (TextUtils.isEmpty(serviceUrl)) {
            if (ActivityNavigator.isChina()) {
                serviceUrl = "http://cn-api.example/rest/syscode/getEz4DLicence.json";
            } else {
                serviceUrl = "http://us-api.example/rest/syscode/getEz4DLicence.json";
            }
        }
        if (testMode) {
            serviceUrl = "http://test-api.example:8000/rest/syscode/getEz4DLicence.json";
        }
        Logger.error("LicenseNet", "getDLicense serviceUrl=" + serviceUrl);
        String cc = SettingsStore.getInstance(context).get("user_id");
        String privateKey = SettingsStore.getInstance(context).get("token");
        RequestParams params = new RequestParams();
        params.put("serialNo", deviceSn);
        // Same space handling as carModel: the package id is sent as autoCode and signed in its
        // %20 form.
        if (softPackageid.contains(" ")) {
            softPackageid = softPackageid.replace(" ", "%20");
        }
        params.put("autoCode", softPackageid);
        params.put("versionNo", softVersion);
        params.put("cc", cc);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("serialNo", deviceSn);
        requestParams.put("autoCode", softPackageid);
        requestParams.put("versionNo", softVersion);
        requestParams.put("cc", cc);
        params.put("sign", signRequest(privateKey, requestParams));

        LicenseResponse result = null;
        try {
            Logger.error("LicenseNet", "params=" + serviceUrl + "?" + params.toString());
            String json = httpClient.post(serviceUrl, params);
            Logger.error("LicenseNet", "getDLicense json=" + json);
            if (!TextUtils.isEmpty(json)) {
                result = new LicenseResponse();
                JSONObject resultObject = new JSONObject(json);
                // optInt yields 0 when code is absent or not a number.
                result.setCode(resultObject.optInt("code"));
                JSONObject dLicense = resultObject.optJSONObject("data");

                // Missing or empty data leaves dLicense unset. Otherwise each key's value is
                // copied as a string, with nested values in their text form.
                if (dLicense == null || dLicense.toString().equals("") || dLicense.toString().equals("{}")) {
                } else {
                    HashMap<String, String> data = new HashMap<String, String>();
                    Iterator<String> i = dLicense.keys();
                    while (i.hasNext()) {
                        String key = i.next();
                        data.put(key, dLicense.optString(key));
                    }
                    result.dLicense = data;
                }
            }
        } catch (HttpRequestException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
