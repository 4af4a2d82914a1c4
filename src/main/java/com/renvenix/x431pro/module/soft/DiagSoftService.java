/*
 * Client for the software-order, software-info and document services. Each call looks up a server
 * URL by key and builds parameters under a named remote method. It then signs them, wraps
 * signature and parameters with buildEnvelope, and sends the result with HttpClient2. The same
 * object is handed to executeForResult to map the reply onto a model class, sometimes naming the
 * list fields to read. The two order-creation methods instead sign a text they build value by
 * value in the same order the values go into the order DTO, so the DTO and that text must be
 * changed together; downloadSoftPackage leaves this path and fetches a zip over a plain
 * HttpURLConnection.
 */
package com.renvenix.x431pro.module.soft;

import android.content.Context;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.framework.utils.locale.LanguageCode;
import com.renvenix.framework.network.http.HttpClient2;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.SignUtils;
import com.renvenix.golo3.utils.StringUtils;
import com.renvenix.x431pro.common.AppConfig;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.ParamBuilder;
import com.renvenix.x431pro.module.soft.model.DiagSoftPriceResult;
import com.renvenix.x431pro.module.soft.model.SoftOrderItem;
import com.renvenix.x431pro.module.soft.model.SoftPackageDetailResult;
import com.renvenix.x431pro.module.soft.model.OrderStatus;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.module.soft.model.SoftInfoResult;
import com.renvenix.x431pro.module.soft.model.SoftVersionDetailResult;
import com.renvenix.x431pro.module.pay.model.OrderCreateResult;
import com.renvenix.x431pro.module.pay.model.OrderDetailResult;
import com.renvenix.x431pro.module.pay.model.OrderListResult;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.ApkBitUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

import org.a.a.h;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no state of its own beyond the Context given to BaseAction; the download and order-list
 * calls read user_id and token from SettingsStore through that context.
 */
public final class DiagSoftService extends BaseAction {
    public DiagSoftService(Context context) {
        super(context);
    }

    /**
     * Asks the order service for the normal purchase state of a serial number; IOException and
     * XmlPullParserException from sending or parsing are rethrown wrapped in HttpRequestException,
     * so they reach the caller as exceptions rather than as a null result.
     */
    public final OrderStatus getNormalPurchaseState(String serialNo) throws HttpRequestException {
        String url = getServerUrl(ServerUrl.KEY_SOFT_ORDER);
        ParamBuilder params = createParams("getNormalPurchaseState");
        params.a("serialNo", serialNo);
        try {
            HttpClient2 httpClient = createRequest(url);
            org.a.a.j httpPost = buildEnvelope(signParams(params), params);
            httpClient.call("", httpPost);
            return executeForResult(OrderStatus.class, httpPost);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        } catch (XmlPullParserException e2) {
            throw new HttpRequestException(e2);
        }
    }

    /**
     * Looks up the newest diagnostic software info for one softId, sending the current language
     * id, the default-language value and the client and apk descriptors. Exceptions from the steps
     * before the try reach the caller, while send or parse errors are printed and give null.
     */
    public final SoftInfoResult getDiagSoftLatestInfo(String serialNo, String softId) throws HttpRequestException {
        String url = getServerUrl(ServerUrl.KEY_DIAG_SOFT_INFO);
        ParamBuilder params = createParams("getDiagSoftLatestInfoBySoftIdForEzDiag");
        params.a("serialNo", serialNo);
        params.a("softId", softId);
        // lanId is the numeric id AndroidToLan maps from the current locale code, boxed as an
        // Integer; defaultLanId comes from the default language code instead.
        params.a("lanId", Integer.valueOf(AndroidToLan.getLanId(LocaleUtils.getLocaleCode())));
        params.a("defaultLanId", LocaleUtils.getLocaleValue(LanguageCode.defaultCode));
        params.a("clientType", "android");
        params.a("apkType", "newApk");
        params.a("apkBit", ApkBitUtils.getApkBit());
        HttpClient2 httpClient = createRequest(url);
        org.a.a.j httpPost = buildEnvelope(signParams(params), params);
        try {
            httpClient.call("", httpPost);
            return executeForResult(SoftInfoResult.class, httpPost, "x431PadSoftList");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the detail of one software package in the current language, tagged apiVersion v1,
     * reading packageDetailList as the list; send or parse failures are rethrown as
     * HttpRequestException.
     */
    public final SoftPackageDetailResult getSoftPackageDetail(String serialNo, String softPackageId) throws HttpRequestException {
        String url = getServerUrl(ServerUrl.KEY_SOFT_ORDER);
        ParamBuilder params = createParams("getSoftPackageDetailInfo");
        params.a("lanId", Integer.valueOf(AndroidToLan.getLanId(LocaleUtils.getLocaleCode())));
        params.a("serialNo", serialNo);
        params.a("packageId", softPackageId);
        params.a("clientType", "android");
        params.a("apiVersion", "v1");
        try {
            HttpClient2 httpClient = createRequest(url);
            org.a.a.j httpPost = buildEnvelope(signParams(params), params);
            httpClient.call("", httpPost);
            return executeForResult(SoftPackageDetailResult.class, httpPost, "packageDetailList");
        } catch (IOException e) {
            throw new HttpRequestException(e);
        } catch (XmlPullParserException e2) {
            throw new HttpRequestException(e2);
        }
    }

    /**
     * Every step, including the URL lookup, sits inside the try, so IOException,
     * XmlPullParserException and HttpRequestException all end as a printed trace and null, and the
     * method declares no checked exception.
     */
    public final SoftInfoResult getSoftPackageBaseInfo(String serialNo) {
        try {
            String url = getServerUrl(ServerUrl.KEY_SOFT_ORDER);
            ParamBuilder params = createParams("getSoftPackageBaseInfo");
            params.a("serialNo", serialNo);
            params.a("lanId", Integer.valueOf(AndroidToLan.getLanId(LocaleUtils.getLocaleCode())));
            HttpClient2 httpClient = createRequest(url);
            org.a.a.j httpPost = buildEnvelope(signParams(params), params);
            httpClient.call("", httpPost);
            return executeForResult(SoftInfoResult.class, httpPost, "softPackageBaseList");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
            return null;
        } catch (HttpRequestException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Asks for the upgrade price of one softId, reading diagSoftPriceList; only send or parse
     * failures become null, while an HttpRequestException from the steps before the try reaches
     * the caller.
     */
    public final DiagSoftPriceResult getUpgradePrice(String serialNo, String softId) throws HttpRequestException {
        String url = getServerUrl(ServerUrl.KEY_SOFT_ORDER);
        ParamBuilder params = createParams("getDiagUpgradeSoftPrice");
        params.a("serialNo", serialNo);
        params.a("softId", softId);
        params.a("lanId", Integer.valueOf(AndroidToLan.getLanId(LocaleUtils.getLocaleCode())));
        HttpClient2 httpClient = createRequest(url);
        org.a.a.j httpPost = buildEnvelope(signParams(params), params);
        try {
            httpClient.call("", httpPost);
            return executeForResult(DiagSoftPriceResult.class, httpPost, "diagSoftPriceList");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Creates a software order through the wallet path. Each SoftItem becomes one softOrderList
     * entry in the DTO, and each value put into an entry or into the DTO is also appended to
     * buffer in the same order, so signContent signs that exact field sequence instead of params
     * as the other calls do.
     */
    public final OrderCreateResult createSoftOrderWithWallet(int buyType, String serialNo, List<SoftItem> list) throws HttpRequestException {
        String url = getServerUrl(ServerUrl.KEY_SOFT_ORDER);
        ParamBuilder params = createParams("createDiagSoftOrderWithWallet");
        h dto = new h();
        java.lang.StringBuffer buffer = new java.lang.StringBuffer();
        // Running total of the item prices as a float; for prices 9.5 and 5.25 it ends at 14.75
        // and is sent as the text 14.75.
        float amount = 0.0f;
        // Ends up holding the currency id of the last item processed; with an empty list it and
        // the total keep their start values, so the DTO gets an empty currencyId and totalPrice
        // 0.0.
        java.lang.String currencyId = "";
        for (int i = 0; i < list.size(); i++) {
            SoftItem item = list.get(i);
            h soft = new h();
            soft.a("softName", item.getSoftName());
            buffer.append(item.getSoftName());
            soft.a("softId", item.getSoftId());
            buffer.append(item.getSoftId());
            java.lang.String version = item.getVersionNo();
            // Strips a V prefix: V12.30 splits into an empty string and 12.30, so 12.30 is sent; a
            // version with no V splits into one part and is sent unchanged. With several V's only
            // the part after the first is kept, so AV1V2 gives 1.
            if (!StringUtils.isEmpty(version) && version.split("V").length > 1) {
                version = version.split("V")[1];
            }
            soft.a("version", version);
            buffer.append(version);
            soft.a("price", java.lang.String.valueOf(item.getPrice()));
            buffer.append(item.getPrice());
            soft.a("currencyId", java.lang.String.valueOf(item.getCurrencyId()));
            buffer.append(item.getCurrencyId());
            soft.a("serialNo", serialNo);
            buffer.append(serialNo);
            dto.a("softOrderList", soft);
            currencyId = java.lang.String.valueOf(item.getCurrencyId());
            amount = (float) (amount + item.getPrice());
        }
        // Order-level values follow the item values in buffer: buyType, currencyId, totalPrice and
        // serialNo, then wallet, apkType and apkBit, which go into params rather than the DTO but
        // are still appended.
        dto.a("buyType", java.lang.Integer.valueOf(buyType));
        buffer.append(buyType);
        dto.a("currencyId", currencyId);
        buffer.append(currencyId);
        dto.a("totalPrice", java.lang.String.valueOf(amount));
        buffer.append(java.lang.String.valueOf(amount));
        dto.a("serialNo", serialNo);
        buffer.append(serialNo);
        params.a("orderInfoDTO", dto);
        params.a("wallet", "0");
        buffer.append("0");
        params.a("apkType", "newApk");
        buffer.append("newApk");
        params.a("apkBit", ApkBitUtils.getApkBit());
        buffer.append(ApkBitUtils.getApkBit());
        HttpClient2 httpClient = createRequest(url);
        // The signature covers the buffer text, joined with no separators: for one item it runs
        // softName, softId, version, price, currencyId, serialNo, then the order-level values
        // listed above.
        org.a.a.j httpPost = buildEnvelope(signContent(buffer.toString()), params);
        try {
            httpClient.call("", httpPost);
            return executeForResult(OrderCreateResult.class, httpPost);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Creates an order for a whole package through the same remote method as
     * createSoftOrderWithWallet, but under packageOrderDTO, with buyType fixed at 0 and with lanId
     * and packageId added; no total price or top-level currency is sent. As there, buffer mirrors
     * every value in order for signContent.
     */
    public final OrderCreateResult createPackageOrderWithWallet(String softPackageId, String serialNo, List<SoftOrderItem> list) throws HttpRequestException {
        String url = getServerUrl(ServerUrl.KEY_SOFT_ORDER);
        ParamBuilder params = createParams("createDiagSoftOrderWithWallet");
        h dto = new h();
        java.lang.StringBuffer buffer = new java.lang.StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            SoftOrderItem item = list.get(i);
            h soft = new h();
            // A softName equal to anyType{} is sent and signed as an empty string, in both the
            // entry and buffer.
            soft.a("softName", "anyType{}".equals(item.getSoftName()) ? "" : item.getSoftName());
            buffer.append("anyType{}".equals(item.getSoftName()) ? "" : item.getSoftName());
            soft.a("softId", java.lang.Integer.valueOf(item.getSoftId()));
            buffer.append(item.getSoftId());
            java.lang.String version = item.getVersion();
            if (!StringUtils.isEmpty(version) && version.split("V").length > 1) {
                version = version.split("V")[1];
            }
            // Unlike the per-soft order, a version that StringUtils.isEmpty treats as empty is
            // left out of both the entry and buffer, so the signed text has no version segment for
            // that item.
            if (!StringUtils.isEmpty(version)) {
                soft.a("version", version);
                buffer.append(version);
            }
            soft.a("price", java.lang.String.valueOf(item.getPrice()));
            buffer.append(item.getPrice());
            soft.a("currencyId", java.lang.String.valueOf(item.getCurrencyId()));
            buffer.append(item.getCurrencyId());
            soft.a("serialNo", serialNo);
            buffer.append(serialNo);
            dto.a("softOrderList", soft);
            item.getPrice();
        }
        // buyType is always 0 here and is appended to buffer as the digit 0.
        dto.a("buyType", java.lang.Integer.valueOf(0));
        buffer.append(0);
        // The language id is computed again for buffer on the next line; both calls read the
        // current locale code, so the signed text carries the same id as the DTO.
        dto.a("lanId", Integer.valueOf(AndroidToLan.getLanId(LocaleUtils.getLocaleCode())));
        buffer.append(AndroidToLan.getLanId(LocaleUtils.getLocaleCode()));
        dto.a("serialNo", serialNo);
        buffer.append(serialNo);
        dto.a("packageId", softPackageId);
        buffer.append(softPackageId);
        params.a("packageOrderDTO", dto);
        params.a("wallet", "0");
        buffer.append("0");
        params.a("apkType", "newApk");
        buffer.append("newApk");
        params.a("apkBit", ApkBitUtils.getApkBit());
        buffer.append(ApkBitUtils.getApkBit());
        HttpClient2 httpClient = createRequest(url);
        org.a.a.j httpPost = buildEnvelope(signContent(buffer.toString()), params);
        try {
            httpClient.call("", httpPost);
            return executeForResult(OrderCreateResult.class, httpPost);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Cancels an order by id; send or parse failures are printed and give null, while an
     * HttpRequestException raised before the try reaches the caller.
     */
    public final OrderStatus cancelOrder(String orderId) throws HttpRequestException {
        String url = getServerUrl(ServerUrl.KEY_SOFT_ORDER);
        ParamBuilder params = createParams("cancelOrder");
        params.a("orderId", orderId);
        HttpClient2 httpClient = createRequest(url);
        org.a.a.j httpPost = buildEnvelope(signParams(params), params);
        try {
            httpClient.call("", httpPost);
            return executeForResult(OrderStatus.class, httpPost);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads the document zip for docId and unpacks it, returning 1 on success and -1 on each
     * failure path: a non-positive content length, a stream that ends short of that length, any
     * exception while connecting, copying or unzipping, or an HttpRequestException before the
     * inner try.
     */
    public final int downloadSoftPackage(SoftItem softPackageInfo, String docId) {
        try {
            String path = getServerUrl(ServerUrl.KEY_SOFT_DOC_DOWNLOAD);
            java.lang.String user_id = SettingsStore.getInstance(context).get("user_id");
            java.lang.String token = SettingsStore.getInstance(context).get("token");
            // The zip is saved in docZip under the document root, named after the package id, and
            // unpacked into a folder named by the current locale code.
            java.lang.String savePath = AppConfig.DOC_ROOT_PATH + "docZip" + File.separator;
            java.lang.String decompressionPath = AppConfig.DOC_ROOT_PATH + LocaleUtils.getLocaleCode() + File.separator;
            // docType is fixed at 1, and the same 1 sits between docId and token in the signed
            // text on the next line.
            java.lang.String docParam = "?docId=" + docId + "&docType=1";
            java.lang.String sign = SignUtils.sign(docId + "1" + token);
            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(path + docParam);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
                // The stored user id travels in the cc header and the signature in the sign
                // header; the token itself is only mixed into sign, not sent.
                connection.setRequestProperty("cc", user_id);
                connection.setRequestProperty("sign", sign);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                inputStream = connection.getInputStream();
                int totalLength = connection.getContentLength();
                // A length of zero or less, including -1 when the server announces none, ends the
                // download before any file is created, since the loop below needs the exact length
                // to know when it is done.
                if (totalLength <= 0) {
                    return -1;
                }
                byte[] buff = new byte[1024];
                File saveFile = new File(savePath);
                if (!saveFile.exists()) {
                    saveFile.mkdirs();
                }
                fos = new FileOutputStream(savePath + softPackageInfo.getSoftPackageID() + ".zip");
                int Total = 0;
                // The copy stops at the announced length: with totalLength 2500 and reads that
                // fill the 1024-byte buffer, Total goes 1024, 2048, 2500 and the third read leads
                // to the unzip and break. If the stream ends at 2048, -1 is returned and the
                // partial file is left on disk. If more arrives than announced, Total passes 2500
                // without equalling it, reading runs to end of stream and -1 is returned.
                while (true) {
                    int numRead = inputStream.read(buff);
                    if (numRead != -1) {
                        fos.write(buff, 0, numRead);
                        Total += numRead;
                        if (Total != totalLength) {
                            continue;
                        }
                    } else if (Total != totalLength) {
                        return -1;
                    }
                    // unpacks once the announced length has been received
                    FileUtils.unzip(savePath + softPackageInfo.getSoftPackageID() + ".zip", decompressionPath, null, null);
                    break;
                }
                return 1;
            } catch (SocketTimeoutException e) {
                return -1;
            } catch (Exception e3) {
                return -1;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        } catch (HttpRequestException e10) {
            e10.printStackTrace();
            return -1;
        }
    }

    /**
     * Fetches the system-configuration software list for a serial number and display language,
     * reading allowSelectSoftSize and the diagSoftVersionDetailLanDTOList list from the reply. The
     * URL key is the literal checkProductSysConf and the request comes from newRequest with 10000
     * rather than createRequest; send or parse failures are rethrown as HttpRequestException.
     */
    public final SoftVersionDetailResult checkProductSysConf(String serialNo, String displayLan) throws HttpRequestException {
        String url = getServerUrl("checkProductSysConf");
        ParamBuilder params = createParams("checkProductSysConf");
        params.a("serialNo", serialNo);
        params.a("displayLan", displayLan);
        params.a("clientType", "android");
        params.a("apkType", "newApk");
        params.a("apkBit", ApkBitUtils.getApkBit());
        try {
            HttpClient2 httpClient = newRequest(url, 10000);
            org.a.a.j httpPost = buildEnvelope(signParams(params), params);
            httpClient.call("", httpPost);
            return executeForResult(SoftVersionDetailResult.class, httpPost, "allowSelectSoftSize", "diagSoftVersionDetailLanDTOList");
        } catch (IOException e) {
            throw new HttpRequestException(e);
        } catch (XmlPullParserException e2) {
            throw new HttpRequestException(e2);
        }
    }

    /**
     * Submits the chosen soft ids for a serial number's system configuration; softIds is one
     * string, so any joining of several ids happens in the caller. It uses the same newRequest
     * call with 10000 and the literal chooseSysConfsoft, with a lowercase s, as both URL key and
     * method name.
     */
    public final OrderStatus chooseSysConfSoft(String serialNo, String softIds) throws HttpRequestException {
        String url = getServerUrl("chooseSysConfsoft");
        ParamBuilder params = createParams("chooseSysConfsoft");
        params.a("serialNo", serialNo);
        params.a("softIds", softIds);
        params.a("apkType", "newApk");
        params.a("apkBit", ApkBitUtils.getApkBit());
        try {
            HttpClient2 httpClient = newRequest(url, 10000);
            org.a.a.j httpPost = buildEnvelope(signParams(params), params);
            httpClient.call("", httpPost);
            return executeForResult(OrderStatus.class, httpPost);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        } catch (XmlPullParserException e2) {
            throw new HttpRequestException(e2);
        }
    }

    /**
     * Lists the stored user's orders for a serial number from orderList; every checked failure,
     * including HttpRequestException, is printed and gives null.
     */
    public final OrderListResult getUserOrderList(String serialNo) {
        try {
            String url = getServerUrl(ServerUrl.KEY_SOFT_ORDER);
            java.lang.String user_id = SettingsStore.getInstance(context).get("user_id");
            ParamBuilder params = createParams("getUserOrderList");
            // The user id goes out under the upper-case parameter name CC, whereas the download
            // sends it in a lower-case cc header.
            params.a("CC", user_id);
            params.a("serialNo", serialNo);
            HttpClient2 httpClient = createRequest(url);
            org.a.a.j httpPost = buildEnvelope(signParams(params), params);
            httpClient.call("", httpPost);
            return executeForResult(OrderListResult.class, httpPost, "orderList");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
            return null;
        } catch (HttpRequestException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the detail lines of one order by its order number from orderDetailList, giving null
     * on any checked failure.
     */
    public final OrderDetailResult getUserOrderDetail(String orderSn) {
        try {
            String url = getServerUrl(ServerUrl.KEY_SOFT_ORDER);
            ParamBuilder params = createParams("getUserOrderDetailInfoByOrderSn");
            params.a("orderSn", orderSn);
            HttpClient2 httpClient = createRequest(url);
            org.a.a.j httpPost = buildEnvelope(signParams(params), params);
            httpClient.call("", httpPost);
            return executeForResult(OrderDetailResult.class, httpPost, "orderDetailList");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
            return null;
        } catch (HttpRequestException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the document service for the document id of one version detail. The id comes back as
     * text, or null when httpPost.c has elements, when there is no result object, when its code is
     * not 0, or when sending or parsing fails.
     */
    public final java.lang.String getSoftDocId(String versionDetailId) throws HttpRequestException {
        String url = getServerUrl(ServerUrl.KEY_SOFT_DOC);
        ParamBuilder params = createParams("getDiagSoftDoc");
        params.a("versionDetailId", versionDetailId);
        params.a("defaultLanId", LocaleUtils.getLocaleValue(LanguageCode.defaultCode));
        HttpClient2 httpClient = createRequest(url);
        org.a.a.j httpPost = buildEnvelope(signParams(params), params);
        try {
            httpClient.call("", httpPost);
            org.b.b.a_2[] childs = httpPost.c;
            // a response carrying header elements yields no document id
            if (childs != null && childs.length > 0) {
                for (org.b.b.a_2 tag : childs) {
                    org.b.b.a_2 child = (org.b.b.a_2) tag.a(0);
                    child.a(0);
                }
                return null;
            }
            if (httpPost.a() != null) {
                h resultDTO = (h) httpPost.a();
                // The code is read through its text form, so a numeric 0 and the text 0 both pass;
                // a non-numeric code makes Integer.valueOf throw NumberFormatException, which the
                // catches below do not cover, so it reaches the caller.
                int Code = java.lang.Integer.valueOf(resultDTO.a("code").toString()).intValue();
                if (Code != 0) {
                    int msg = java.lang.Integer.valueOf(resultDTO.a("code").toString()).intValue();
                    return null;
                }
                return resultDTO.a("docId").toString();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
