/*
 * Turns textual descriptions of diagnostic-online HTTP calls into HttpRequest objects ready to
 * send. parseRequestList accepts a single JSON object, a JSON array, a bracketed comma list or a
 * caret-separated "type:value" string. parseRequestString and parseRequestJson fill one
 * DosHttpRequest from each entry. createHttpRequest then validates one DosHttpRequest, builds its
 * URL through OnlineUrlHelper, sets Content-Type, method, timeouts and I/O flags, and applies
 * proxy, TLS and local-address overrides read from its configs map. enhanceHttpSecurity is a
 * separate step that fills only proxy, hostname verifier and socket factory fields still null, so
 * calling it after createHttpRequest keeps any config-driven choices.
 */
package com.renvenix.diagnostic.online.business;

import android.util.Log;

import com.daltania.keyvalue.FormItem;
import com.daltania.keyvalue.KeyValue;
import com.daltania.log.LogFactory;
import com.daltania.log.Logger;

import com.a.http.HttpFormEnctype;
import com.a.http.HttpFormItemType;
import com.a.http.HttpHeaderNameType;
import com.a.http.HttpHeaderUtil;
import com.a.http.HttpMethod;
import com.a.http.HttpRequest;
import com.a.http.HttpReturnType;
import com.a.http.SslDefaults;
import com.app.util.Base64Util;
import com.app.util.IpAddressUtils;
import com.app.util.NumberUtils;
import com.app.util.ReflectionUtils;
import com.app.util.StringUtils;
import com.app.util.UrlSigner;
import com.renvenix.diagnostic.online.business.impl.DosBaseHostnameVerifier;

import com.renvenix.diagnostic.online.config.DiagnosticOnlineSettings;
import com.renvenix.diagnostic.online.config.OnlineUrlHelper;
import com.renvenix.diagnostic.online.request.DosHttpRequest;
import com.renvenix.diagnostic.online.request.RequestType;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DosHttp各种相关业务逻辑。
 */
public class DosHttpBusiness {

    /**
     * 构建DosHttp;一个入口，输入:DosHttpRequest，输出:HttpRequest
     *
     * @param dosHttpRequest    dosHttpRequest
     * @param ccToken           ccToken
     * @param vciSnMd5LowerCase vciSnMd5LowerCase
     * @param imei              imei
     * @param deviceModel       deviceModel
     * @param appVersionName    appVersionName
     * @param locale            locale
     * @param connectTimeout    connectTimeout
     * @param readTimeout       readTimeout
     */
    public static HttpRequest createHttpRequest(DosHttpRequest dosHttpRequest, String ccToken, String vciSnMd5LowerCase,
                                                String imei, String deviceModel, String appVersionName, String locale,
                                                int connectTimeout, int readTimeout) {
        // Forwards unchanged to buildHttpRequest. A null request yields null, and a relative path
        // with a blank serviceCode or bizCode throws MissingFormatArgumentException.
        return buildHttpRequest(dosHttpRequest, ccToken, vciSnMd5LowerCase, imei, deviceModel, appVersionName, locale, connectTimeout, readTimeout);
    }

    /**
     * Maps a parsed JSON object onto a new DosHttpRequest field by field. Scalar fields must be
     * JSON strings or absent; a number under, say, "method" makes the (String) cast throw
     * ClassCastException, which is not caught here. Collection sections replace the defaults only
     * when they yield at least one valid entry. Unlike the caret form, values are not URL-decoded
     * or trimmed, and validateRequest is not called here; buildHttpRequest validates later.
     */
    private static DosHttpRequest parseRequestJson(final JSONObject jsonObject) {
        DosHttpRequest mDosHttpRequest = new DosHttpRequest();
        mDosHttpRequest.method = (String) optValue(jsonObject, "method", null);
        mDosHttpRequest.serviceCode = (String) optValue(jsonObject, "serviceCode", null);
        mDosHttpRequest.bizCode = (String) optValue(jsonObject, "bizCode", null);
        mDosHttpRequest.serviceVersion = (String) optValue(jsonObject, "serviceVersion", null);
        mDosHttpRequest.urlRelativePath = (String) optValue(jsonObject, "urlRelatviePath", null);
        mDosHttpRequest.softCodes = (String) optValue(jsonObject, "diagnosticSoftCodes", null);
        mDosHttpRequest.softVersions = (String) optValue(jsonObject, "diagnosticSoftVersions", null);
        mDosHttpRequest.vin = (String) optValue(jsonObject, "vin", null);
        // isNull is true for both an absent key and JSON null, giving a null timestamp. Any other
        // JSON value, e.g. the number 12345, becomes its decimal string "12345".
        mDosHttpRequest.timestamp = jsonObject.isNull("timestamp") ? null : String.valueOf(optValue(jsonObject, "timestamp", 0L));

        {
            JSONObject jsonTmp = jsonObject.optJSONObject("configs");
            // A missing or non-object "configs" gives -1 and an empty object gives 0; both skip
            // the block, so the existing configs map is left untouched.
            int len = jsonTmp == null ? -1 : jsonTmp.length();
            if (len > 0) {
                Map<String, String> tmpMap = new HashMap<String, String>();
                Iterator<String> iterator = jsonTmp.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    // A non-string config value throws on this cast; JSON null becomes a null map
                    // value.
                    String value = (String) optValue(jsonTmp, name, null);

                    tmpMap.put(name, value);
                }
                if (!tmpMap.isEmpty()) {
                    // Replaces rather than merges, so entries already in configs are discarded
                    // once at least one entry has been read.
                    mDosHttpRequest.configs.clear();
                    mDosHttpRequest.configs.putAll(tmpMap);
                }
            }
        }

        {
            // Each element must be an object with "key" and "value" strings. Non-object elements
            // and pairs where either side is blank are dropped; order is kept and duplicate keys
            // stay.
            JSONArray jsonArray = jsonObject.optJSONArray("urlParameters");
            int len = jsonArray == null ? -1 : jsonArray.length();
            if (len > 0) {
                List<KeyValue<String, String>> tmpList = new ArrayList<KeyValue<String, String>>();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonTmp = jsonArray.optJSONObject(i);
                    int lenTmp = jsonTmp == null ? -1 : jsonTmp.length();
                    if (lenTmp > 0) {
                        String key = (String) optValue(jsonTmp, "key", null);
                        String value = (String) optValue(jsonTmp, "value", null);
                        if (!StringUtils.isBlank(key) && !StringUtils.isBlank(value)) {
                            KeyValue<String, String> tmpKv = new KeyValue<String, String>(key, value);
                            tmpList.add(tmpKv);
                        }
                    }
                }
                if (!tmpList.isEmpty()) {
                    mDosHttpRequest.urlParameters.clear();
                    mDosHttpRequest.urlParameters.addAll(tmpList);
                }
            }
        }

        {
            // Each header name maps to a JSON array of strings. A name whose value is not an
            // array, or is an empty array, is skipped, and null elements are dropped. Example:
            // {"Accept":["a","b"]} yields Accept -> [a, b].
            JSONObject jsonTmp = jsonObject.optJSONObject("headers");
            int len = jsonTmp == null ? -1 : jsonTmp.length();
            if (len > 0) {
                Map<String, List<String>> tmpMap = new HashMap<String, List<String>>();
                Iterator<String> iterator = jsonTmp.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    JSONArray jsonArrayTmp = jsonTmp.optJSONArray(name);
                    int lenTmp = jsonArrayTmp == null ? -1 : jsonArrayTmp.length();
                    if (lenTmp > 0) {
                        List<String> tmpListTmp = tmpMap.get(name);
                        if (tmpListTmp == null) {
                            tmpListTmp = new ArrayList<String>();
                            tmpMap.put(name, tmpListTmp);
                        }
                        for (int ii = 0; ii < lenTmp; ii++) {
                            String value1 = (String) optValue(jsonArrayTmp, ii);
                            if (value1 != null) {
                                tmpListTmp.add(value1);
                            }
                        }
                    }
                }
                // Unlike configs and urlParameters, headers go through addHeaders instead of
                // clear-and-replace, and the map is passed on even if every name was skipped.
                mDosHttpRequest.addHeaders(tmpMap);
            }
        }

        mDosHttpRequest.requestType = (String) optValue(jsonObject, "requestType", null);
        {
            // A body is accepted only with a non-blank type and a non-null value; its name may be
            // null. The value is stored as the JSON string, without the File or Base64 conversion
            // that the caret form applies.
            JSONObject jsonTmp = jsonObject.optJSONObject("requestBody");
            int len = jsonTmp == null ? -1 : jsonTmp.length();
            if (len > 0) {
                String type1 = (String) optValue(jsonTmp, "type", null);
                String name1 = (String) optValue(jsonTmp, "name", null);
                String value1 = (String) optValue(jsonTmp, "value", null);
                if (!StringUtils.isBlank(type1) && (value1 != null)) {
                    mDosHttpRequest.requestBody = new FormItem(type1, name1, value1);
                }
            }
        }
        {
            // Form items need a non-blank type and name plus a non-null value. Invalid entries are
            // skipped silently, and the valid ones replace any existing formItems.
            JSONArray jsonArray = jsonObject.optJSONArray("formItems");
            int len = jsonArray == null ? -1 : jsonArray.length();
            if (len > 0) {
                List<FormItem> tmpList = new ArrayList<FormItem>();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonTmp = jsonArray.optJSONObject(i);
                    int lenTmp = jsonTmp == null ? -1 : jsonTmp.length();
                    if (lenTmp > 0) {
                        String type1 = (String) optValue(jsonTmp, "type", null);
                        String name1 = (String) optValue(jsonTmp, "name", null);
                        String value1 = (String) optValue(jsonTmp, "value", null);
                        if (!StringUtils.isBlank(type1) && !StringUtils.isBlank(name1) && (value1 != null)) {
                            FormItem tmpKv = new FormItem(type1, name1, value1);
                            tmpList.add(tmpKv);
                        }
                    }
                }
                if (!tmpList.isEmpty()) {
                    mDosHttpRequest.formItems.clear();
                    mDosHttpRequest.formItems.addAll(tmpList);
                }
            }
        }

        mDosHttpRequest.expectReturnType = (String) optValue(jsonObject, "expectReturnType", null);
        mDosHttpRequest.returnFilePath = (String) optValue(jsonObject, "returnFilePath", null);
        return mDosHttpRequest;
    }

    /**
     * Index lookup used for header arrays. JSON null becomes Java null, and any exception from opt
     * is swallowed, returning null.
     */
    private static Object optValue(final JSONArray jsonArray, int index) {
        Object result = null;
        try {
            result = jsonArray.opt(index);
            if (result != null && JSONObject.NULL.equals(result)) {
                result = null;
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * opt returns null for an absent key, so the result is null in that case too; defaultValue is
     * kept only when opt itself throws. JSONObject.NULL is folded to null so callers can test with
     * == null.
     */
    private static Object optValue(final JSONObject jsonObject, String key, Object defaultValue) {
        Object result = defaultValue;
        try {
            result = jsonObject.opt(key);
            if (result != null && JSONObject.NULL.equals(result)) {
                result = null;
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * 解析DosHttpRequest
     *
     * @param dosHttpRequestBufferStr 多个DosHttpRequest，逗号分割或JSON数组
     */
    public static List<DosHttpRequest> parseRequestList(String dosHttpRequestBufferStr) {
        // 解析DosHttpRequest
        List<DosHttpRequest> mDosHttpRequestList = new ArrayList<DosHttpRequest>();

        // An empty input reaches the final branch. parseRequestString returns null for empty text,
        // so the returned list stays empty.
        String dosHttpRequestBufferStrTmp = StringUtils.trimToEmpty(dosHttpRequestBufferStr);
        // A lone JSON object gives a one-element list.
        if (dosHttpRequestBufferStrTmp.startsWith("{") && dosHttpRequestBufferStrTmp.endsWith("}")) {
            DosHttpRequest mDosHttpRequest = parseRequestString(dosHttpRequestBufferStrTmp);
            if (mDosHttpRequest != null) {
                mDosHttpRequestList.add(mDosHttpRequest);
            }
        } else if (dosHttpRequestBufferStrTmp.startsWith("[") && dosHttpRequestBufferStrTmp.endsWith("]")) {
            // The brackets are stripped to choose between a JSON array of objects and a bracketed
            // comma list: "[{...},{...}]" takes the JSON path, while "[a^b,c^d]" is split on
            // commas.
            String dosHttpRequestBufferStrTmpTmp = dosHttpRequestBufferStrTmp.substring(
                    1, dosHttpRequestBufferStrTmp.length() - 1).trim();
            if (dosHttpRequestBufferStrTmpTmp.startsWith("{") && dosHttpRequestBufferStrTmpTmp.endsWith("}")) {
                try {
                    JSONArray jsonArray = new JSONArray(dosHttpRequestBufferStr.trim());
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        // Each element is serialised back to text and reparsed, so it goes through
                        // the same JSON-or-caret dispatch as a single entry.
                        DosHttpRequest mDosHttpRequest = parseRequestString(jsonArray.get(i).toString());
                        if (mDosHttpRequest != null) {
                            mDosHttpRequestList.add(mDosHttpRequest);
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, including one from a nested entry, aborts the whole list,
                    // and entries already parsed are discarded with it.
                    throw new IllegalArgumentException("toDosHttpRequest: dosHttpRequestBufferStr=" + dosHttpRequestBufferStr, e);
                }
            } else {
                // Commas act as plain separators, so a raw comma inside a value cuts that item in
                // two. Values passed through urlDecode below can carry it encoded instead.
                String[] itemArr = dosHttpRequestBufferStrTmpTmp.split(",");
                for (String itemStr : itemArr) {
                    DosHttpRequest mDosHttpRequest = parseRequestString(itemStr);
                    if (mDosHttpRequest != null) {
                        mDosHttpRequestList.add(mDosHttpRequest);
                    }
                }
            }
        } else {
            // Anything else is treated as one caret-separated entry.
            DosHttpRequest mDosHttpRequest = parseRequestString(dosHttpRequestBufferStrTmp);
            if (mDosHttpRequest != null) {
                mDosHttpRequestList.add(mDosHttpRequest);
            }
        }

        return mDosHttpRequestList;
    }

    /**
     * 解析字符串，返回DosHttpRequest对象
     *
     * @param dosHttpRequestBufferStr 解析字符串
     */
    private static DosHttpRequest parseRequestString(String dosHttpRequestBufferStr) {
        // Null or zero-length text yields null, which every caller skips rather than adding.
        if (!(dosHttpRequestBufferStr != null && dosHttpRequestBufferStr.length() > 0)) {
            // dosHttpRequestBufferStr=empty
            return null;
        }

        DosHttpRequest dosHttpRequest = new DosHttpRequest();
        String dosHttpRequestBufferStrTmp = dosHttpRequestBufferStr.trim();
        // A JSON object is parsed by parseRequestJson and returned directly. Malformed JSON
        // becomes an IllegalArgumentException that carries the input text.
        if (dosHttpRequestBufferStrTmp.startsWith("{") && dosHttpRequestBufferStrTmp.endsWith("}")) {
            try {
                JSONObject jsonObject = new JSONObject(dosHttpRequestBufferStrTmp);
                return parseRequestJson(jsonObject);
            } catch (Exception e) {
                throw new IllegalArgumentException("toDosHttpRequestCore: dosHttpRequestBufferStr=" + dosHttpRequestBufferStr, e);
            }
        }

        {
            // 以^分割的 类型:值 项
            String[] itemArr = dosHttpRequestBufferStr.split("\\^");
            // Items are processed in order, so a later scalar item of the same type overwrites an
            // earlier one.
            for (int i = 0, I = itemArr.length; i < I; i++) {
                String itemStr = itemArr[i];

                // colonIndex <= 0 skips both items without a colon and items that start with one,
                // so an empty segment, such as the one after a trailing "^", is ignored.
                int colonIndex = itemStr.indexOf(":");
                if (colonIndex <= 0) {
                    // 没冒号，跳过
                } else {
                    // The type is matched case-insensitively below, and several types also have
                    // one-letter aliases.
                    String itemType = StringUtils.trimToEmpty(itemStr.substring(0, colonIndex));
                    if (logger.isTraceEnabled()) {
                        logger.trace("toDosHttpRequestCore: itemType=" + itemType + " item=" + itemStr);
                    }
                    if ("method".equalsIgnoreCase(itemType)) {
                        String[] itemArrTmp = itemStr.split("\\:", 2);
                        dosHttpRequest.method = StringUtils.trimToEmpty(itemArrTmp[1]);
                    } else if ("serviceCode".equalsIgnoreCase(itemType)) {
                        String[] itemArrTmp = itemStr.split("\\:", 2);
                        dosHttpRequest.serviceCode = StringUtils.trimToEmpty(itemArrTmp[1]);
                    } else if ("bizCode".equalsIgnoreCase(itemType)) {
                        String[] itemArrTmp = itemStr.split("\\:", 2);
                        dosHttpRequest.bizCode = StringUtils.trimToEmpty(itemArrTmp[1]);
                    } else if ("serviceVersion".equalsIgnoreCase(itemType)) {
                        String[] itemArrTmp = itemStr.split("\\:", 2);
                        dosHttpRequest.serviceVersion = StringUtils.trimToEmpty(itemArrTmp[1]);
                    } else if ("urlRelatviePath".equalsIgnoreCase(itemType)) {
                        String[] itemArrTmp = itemStr.split("\\:", 2);
                        // Path, soft codes, soft versions and vin are URL-decoded after trimming,
                        // so they may carry an encoded "^" or ",". Method, the codes, the version
                        // and the timestamp are only trimmed.
                        dosHttpRequest.urlRelativePath = StringUtils.urlDecode(StringUtils.trimToEmpty(itemArrTmp[1]));
                    } else if ("diagnosticSoftCodes".equalsIgnoreCase(itemType)) {
                        String[] itemArrTmp = itemStr.split("\\:", 2);
                        dosHttpRequest.softCodes = StringUtils.urlDecode(StringUtils.trimToEmpty(itemArrTmp[1]));
                    } else if ("diagnosticSoftVersions".equalsIgnoreCase(itemType)) {
                        String[] itemArrTmp = itemStr.split("\\:", 2);
                        dosHttpRequest.softVersions = StringUtils.urlDecode(StringUtils.trimToEmpty(itemArrTmp[1]));
                    } else if ("vin".equalsIgnoreCase(itemType)) {
                        String[] itemArrTmp = itemStr.split("\\:", 2);
                        dosHttpRequest.vin = StringUtils.urlDecode(StringUtils.trimToEmpty(itemArrTmp[1]));
                    } else if ("timestamp".equalsIgnoreCase(itemType)) {
                        String[] itemArrTmp = itemStr.split("\\:", 2);
                        dosHttpRequest.timestamp = StringUtils.trimToEmpty(itemArrTmp[1]);
                    } else if ("config".equalsIgnoreCase(itemType)
                            || "c".equalsIgnoreCase(itemType)) {
                        // 参数
                        String[] itemArrTmp = itemStr.split("\\:", 3);
                        // Config items have the form "c:key:value" with limit 3, so the value may
                        // contain colons but the key may not. An item with no second colon has no
                        // third element, and indexing it throws ArrayIndexOutOfBoundsException.
                        // Key and value are decoded but not trimmed, and a repeated key overwrites
                        // the earlier value.
                        String keyTmp = StringUtils.urlDecode(itemArrTmp[1]);
                        String valueTmp = StringUtils.urlDecode(itemArrTmp[2]);
                        dosHttpRequest.configs.put(keyTmp, valueTmp);
                    } else if ("urlParameter".equalsIgnoreCase(itemType)
                            || "u".equalsIgnoreCase(itemType)) {
                        // urlParameter
                        String[] itemArrTmp = itemStr.split("\\:", 3);
                        // Same "u:key:value" layout as config, but repeated keys are appended in
                        // order, so "u:a:1^u:a:2" adds two parameters.
                        String keyTmp = StringUtils.urlDecode(itemArrTmp[1]);
                        String valueTmp = StringUtils.urlDecode(itemArrTmp[2]);
                        KeyValue<String, String> tmpKv = new KeyValue<String, String>(keyTmp, valueTmp);
                        dosHttpRequest.urlParameters.add(tmpKv);
                    } else if ("header".equalsIgnoreCase(itemType)
                            || "h".equalsIgnoreCase(itemType)) {
                        // header
                        String[] itemArrTmp = itemStr.split("\\:", 3);
                        // Header items "h:name:value" collect values under each decoded name. An
                        // identical value for the same name is added only once, so
                        // "h:Accept:x^h:Accept:x" keeps a single x.
                        List<String> valuesTmp = dosHttpRequest.headers.get(StringUtils.urlDecode(itemArrTmp[1]));
                        if (valuesTmp == null) {
                            valuesTmp = new ArrayList<String>();
                            dosHttpRequest.headers.put(StringUtils.urlDecode(itemArrTmp[1]), valuesTmp);
                        }
                        String valueTmp = StringUtils.urlDecode(itemArrTmp[2]);
                        if (!valuesTmp.contains(valueTmp)) {
                            valuesTmp.add(valueTmp);
                        }

                    } else if ("requestType".equalsIgnoreCase(itemType)) {
                        String[] itemArrTmp = itemStr.split("\\:", 2);
                        dosHttpRequest.requestType = StringUtils.trimToEmpty(itemArrTmp[1]);
                    } else if ("form".equalsIgnoreCase(itemType)
                            || "f".equalsIgnoreCase(itemType)) {
                        // 参数
                        String[] itemArrTmp = itemStr.split("\\:", 4);
                        // Form items take four parts, "f:kind:name:value". Text kinds keep the
                        // decoded value as a string, file kinds wrap the decoded value in a File,
                        // and any other kind throws. The name is not decoded, and fewer than four
                        // parts makes indexing itemArrTmp[3] throw.
                        FormItem tmpFormItem = null;
                        if (HttpFormItemType.TEXT.getHttpFormItemType().equalsIgnoreCase(itemArrTmp[1])
                                || "String".equalsIgnoreCase(itemArrTmp[1])
                                || "t".equalsIgnoreCase(itemArrTmp[1])) {
                            tmpFormItem = new FormItem(HttpFormItemType.TEXT.getHttpFormItemType(),
                                    itemArrTmp[2], StringUtils.urlDecode(itemArrTmp[3]));
                        } else if (HttpFormItemType.FILE.getHttpFormItemType().equalsIgnoreCase(itemArrTmp[1])
                                || "f".equalsIgnoreCase(itemArrTmp[1])) {
                            tmpFormItem = new FormItem(HttpFormItemType.FILE.getHttpFormItemType(),
                                    itemArrTmp[2], new File(StringUtils.urlDecode(itemArrTmp[3])));
                        } else {
                            throw new IllegalArgumentException("form type must in [text,t,file,f]"
                                    + ", itemArr[1]=" + itemArrTmp[1]);
                        }
                        dosHttpRequest.formItems.add(tmpFormItem);
                    } else if ("body".equalsIgnoreCase(itemType) || "requestBody".equalsIgnoreCase(itemType)
                            || "b".equalsIgnoreCase(itemType)) {
                        // 参数
                        String[] itemArrTmp = itemStr.split("\\:", 3);
                        // Body items are "b:kind:value". Text keeps the decoded string and file
                        // wraps the decoded path in a File. The byte kinds Base64-decode the raw
                        // value without URL-decoding it first. Every branch names the FormItem
                        // "requestBody".
                        if (HttpFormItemType.TEXT.getHttpFormItemType().equalsIgnoreCase(itemArrTmp[1])
                                || "String".equalsIgnoreCase(itemArrTmp[1])
                                || "t".equalsIgnoreCase(itemArrTmp[1])) {
                            dosHttpRequest.requestBody = new FormItem(HttpFormItemType.TEXT.getHttpFormItemType(),
                                    "requestBody",
                                    StringUtils.urlDecode(itemArrTmp[2]));
                        } else if (HttpFormItemType.FILE.getHttpFormItemType().equalsIgnoreCase(itemArrTmp[1])
                                || "f".equalsIgnoreCase(itemArrTmp[1])) {
                            dosHttpRequest.requestBody = new FormItem(HttpFormItemType.FILE.getHttpFormItemType(),
                                    "requestBody",
                                    new File(StringUtils.urlDecode(itemArrTmp[2])));
                        } else if ("base64Url".equalsIgnoreCase(itemArrTmp[1])
                                || HttpReturnType.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(itemArrTmp[1])
                                || "b".equalsIgnoreCase(itemArrTmp[1])) {
                            dosHttpRequest.requestBody = new FormItem(HttpReturnType.BYTE_ARR.getHttpReturnType(),
                                    "requestBody",
                                    Base64Util.decode(itemArrTmp[2]));
                        } else {
                            throw new IllegalArgumentException("form type must in [text,t,String,file,f,base64Url,byte[],Byte[],b]"
                                    + ", itemArr[1]=" + itemArrTmp[1]);
                        }
                    } else if ("expectReturnType".equalsIgnoreCase(itemType)
                            || "r".equalsIgnoreCase(itemType)) {
                        // 参数
                        String[] itemArrTmp = itemStr.split("\\:", 3);
                        // When the type equals HttpReturnType.FILE's name, the third part becomes
                        // returnFilePath, untrimmed and possibly containing colons; that type with
                        // no third part throws on the index. For other types, any third part is
                        // ignored.
                        dosHttpRequest.expectReturnType = StringUtils.trimToEmpty(itemArrTmp[1]);
                        if (HttpReturnType.FILE.getHttpReturnType().equalsIgnoreCase(dosHttpRequest.expectReturnType)) {
                            dosHttpRequest.returnFilePath = itemArrTmp[2];
                        }
                    } else {
                        // Unknown types abort the whole parse rather than being skipped, and the
                        // message reports the item index i.
                        throw new IllegalArgumentException("toDosHttpRequestCore: i=" + i + " itemType=" + itemType
                                + " not in[url,u,header,h,requestType,form,f,body,b,expectReturnType,r]"
                                + " dosHttpRequestBufferStr=" + dosHttpRequestBufferStr);
                    }
                }
            }
        }

        // Only the caret form is validated here, because the JSON branch has already returned.
        validateRequest(dosHttpRequest);

        return dosHttpRequest;
    }

    /**
     * 增强Http信息安全处理。
     *
     * @param httpRequest httpRequest
     */
    public static void enhanceHttpSecurity(HttpRequest httpRequest) {
        // Logs through the class logger rather than android.util.Log.
        enhanceHttpSecurity(httpRequest, false);
    }

    /**
     * 增强Http信息安全处理。
     *
     * @param httpRequest   httpRequest
     * @param isFormLogImpl 为true时用Android的Log输出日志
     */
    public static void enhanceHttpSecurity(HttpRequest httpRequest, boolean isFormLogImpl) {
        // Only fields that are still null are filled. Values already set, for instance by config
        // overrides in buildHttpRequest, therefore take precedence.
        if (httpRequest == null) {
            return;
        }
        if (httpRequest.proxy == null) {
            // An explicit NO_PROXY replaces the unset value, so a direct connection is requested
            // unless a proxy was configured.
            httpRequest.proxy = Proxy.NO_PROXY;
            // Messages are emitted only when trace is enabled, although they are written at debug
            // level, or with Log.d under logTag.
            if (logger.isTraceEnabled()) {
                if (isFormLogImpl) {
                    Log.d(logTag, "DosHttpBusiness.enhanceHttpSecurity: isFormLogImpl=true SetToNO_PROXY");
                } else {
                    logger.debug("DosHttpBusiness.enhanceHttpSecurity: SetToNO_PROXY");
                }
            }
        }
        if (httpRequest.hostnameVerifier == null) {
            // With the settings flag on, the shared DosBaseHostnameVerifier instance is used.
            // Otherwise the request gets SslDefaults' verifier only when the process-wide
            // HttpsURLConnection default is a different object, compared by reference; when they
            // match, the field stays null.
            if (DiagnosticOnlineSettings.isDosHostnameVerifierEnabled()) {
                httpRequest.hostnameVerifier = DosBaseHostnameVerifier.INSTANCE;
                if (logger.isTraceEnabled()) {
                    if (isFormLogImpl) {
                        Log.d(logTag, "DosHttpBusiness.enhanceHttpSecurity: isFormLogImpl=true Use DosBaseHostnameVerifier");
                    } else {
                        logger.debug("DosHttpBusiness.enhanceHttpSecurity: Use DosBaseHostnameVerifier");
                    }
                }
            } else if (HttpsURLConnection.getDefaultHostnameVerifier() != SslDefaults.getDefaultHostnameVerifier()) {
                httpRequest.hostnameVerifier = SslDefaults.getDefaultHostnameVerifier();
                if (logger.isTraceEnabled()) {
                    if (isFormLogImpl) {
                        Log.d(logTag, "DosHttpBusiness.enhanceHttpSecurity: isFormLogImpl=true RecoveryDefaultHostnameVerifier");
                    } else {
                        logger.debug("DosHttpBusiness.enhanceHttpSecurity: RecoveryDefaultHostnameVerifier");
                    }
                }
            }
        }
        if (httpRequest.sslSocketFactory == null) {
            SSLSocketFactory tmpSslSocketFactory = null;
            // tmpSslSocketFactory stays null when the flag is off or when SslDefaults returns
            // null. Either case falls through to the reference check against the process-wide
            // default below.
            if (DiagnosticOnlineSettings.isDosTrustSslCertificateManagerEnabled()) {
                tmpSslSocketFactory = SslDefaults.getDefaultSslSocketFactory();
                httpRequest.sslSocketFactory = tmpSslSocketFactory;
                if (logger.isTraceEnabled()) {
                    if (isFormLogImpl) {
                        Log.d(logTag, "DosHttpBusiness.enhanceHttpSecurity: isFormLogImpl=true Use DefaultSSLSocketFactory");
                    } else {
                        logger.debug("DosHttpBusiness.enhanceHttpSecurity: Use DefaultSSLSocketFactory");
                    }
                }
            }
            if (tmpSslSocketFactory == null) {
                // 默认SSLSocketFactory被修改过时，恢复为默认值
                if (HttpsURLConnection.getDefaultSSLSocketFactory() != SslDefaults.getDefaultSslSocketFactory()) {
                    httpRequest.sslSocketFactory = SslDefaults.getDefaultSslSocketFactory();
                    if (logger.isTraceEnabled()) {
                        if (isFormLogImpl) {
                            Log.d(logTag, "DosHttpBusiness.enhanceHttpSecurity: isFormLogImpl=true RecoveryDefaultSSLSocketFactory");
                        } else {
                            logger.debug("DosHttpBusiness.enhanceHttpSecurity: RecoveryDefaultSSLSocketFactory");
                        }
                    }
                }

            }
        }
    }

    /**
     * 验证DosHttpRequest
     *
     * @param tmpDosHttpRequest tmpDosHttpRequest
     */
    private static void validateRequest(DosHttpRequest tmpDosHttpRequest) {
        if (StringUtils.trimToEmpty(tmpDosHttpRequest.urlRelativePath).indexOf("://") < 0) {
            if (StringUtils.isBlank(tmpDosHttpRequest.serviceCode)) {
                throw new MissingFormatArgumentException("serviceCode is missing");
            }
            if (StringUtils.isBlank(tmpDosHttpRequest.bizCode)) {
                throw new MissingFormatArgumentException("bizCode is missing");
            }
        }
    }

    /**
     * DosHttpRequest中，是否全是URL
     *
     * @param list list
     */
    public static boolean isUrlOnly(List<DosHttpRequest> list) {
        // A null or empty list gives false. Otherwise the result is true only when every item's
        // resolved request type equals URL_ONLY, ignoring case, and the loop stops at the first
        // mismatch.
        if (list != null && !list.isEmpty()) {
            for (DosHttpRequest item : list) {
                if (!RequestType.URL_ONLY.getRequestType().equalsIgnoreCase(item.resolveRequestType())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 构建DosHttp;一个入口，输入:DosHttpRequest，输出:HttpRequest
     *
     * @param dosHttpRequest   dosHttpRequest
     * @param ccToken          ccToken
     * @param vci_sn_md5       vci_sn_md5
     * @param imei             imei
     * @param device_model     device_model
     * @param app_version_name app_version_name
     * @param locale           locale
     * @param connectTimeout   连接超时
     * @param readTimeout      读超时
     */
    private static HttpRequest buildHttpRequest(DosHttpRequest dosHttpRequest, String ccToken, String vci_sn_md5,
                                                String imei, String device_model, String app_version_name, String locale,
                                                int connectTimeout, int readTimeout) {
        // Null input yields null, and validation failures throw before any URL is built.
        if (dosHttpRequest == null) {
            return null;
        }

        // 验证DosHttpRequest
        validateRequest(dosHttpRequest);

        String urlResult = null;
        // Null configs give "true". Otherwise the "needToSignUrl" entry is parsed with true as the
        // default. When it is false, ccToken reaches the URL helpers as null.
        boolean needToSignUrl = StringUtils.toBooleanOrDefault(dosHttpRequest.configs == null ? "true" : dosHttpRequest.configs.get("needToSignUrl"), true);
        HttpRequest httpRequest = new HttpRequest();

        String urlType;
        String urlRelativePath = StringUtils.trimToEmpty(dosHttpRequest.urlRelativePath);
        // A blank path selects the restful URL built from the codes. A non-blank one selects the
        // traditional query URL or, if the path is absolute, the path itself.
        if (StringUtils.isBlank(urlRelativePath)) {
            // restful风格
            urlType = "restful";
        } else {
            // 传统风格
            urlType = "traditional";
        }
        String urlFeature = dosHttpRequest.urlFeature;
        String softCodes = dosHttpRequest.softCodes;
        String softVersions = dosHttpRequest.softVersions;
        String vin = dosHttpRequest.vin;
        // For restful URLs, blank soft codes, soft versions and vin are replaced with fixed
        // placeholder strings before reaching buildRestfulUrl. The traditional path passes them
        // through as they are, possibly null.
        if ("restful".equalsIgnoreCase(urlType)) {
            if (StringUtils.isBlank(softCodes)) {
                softCodes = "diagnosticSoftCodes";
            }
            if (StringUtils.isBlank(softVersions)) {
                softVersions = "V00.00";
            }
            if (StringUtils.isBlank(vin)) {
                vin = "vin";
            }
        }
        List<KeyValue<String, String>> urlParameters = dosHttpRequest.urlParameters;
        if ("restful".equalsIgnoreCase(urlType)) {
            // The timestamp text is converted with NumberUtils.parseLong before being passed to
            // the helper, as in the query branch.
            urlResult = OnlineUrlHelper.buildRestfulUrl(
                    needToSignUrl ? ccToken : null,
                    vci_sn_md5, urlFeature, dosHttpRequest.serviceCode, dosHttpRequest.bizCode, dosHttpRequest.serviceVersion,
                    imei, device_model, app_version_name, locale,
                    softCodes, softVersions, vin, NumberUtils.parseLong(dosHttpRequest.timestamp), urlParameters);
        } else {
            // An absolute path is used verbatim, so no token, signature, device fields or
            // urlParameters are added to it.
            if (urlRelativePath.indexOf("://") >= 0) {
                // 是绝对路径
                urlResult = urlRelativePath;
            } else {
                // 不是绝对路径
                StringBuilder urlRelativePathTmp = new StringBuilder(100);
                // The "DiagnosticOnline/serviceCode/bizCode/serviceVersion/" prefix is added only
                // when all three are non-blank. Example: S1, B2, 1.0 and path "/a/b" give
                // "DiagnosticOnline/S1/B2/1.0/a/b"; with a blank serviceVersion the result is just
                // "a/b".
                if (!(StringUtils.isBlank(dosHttpRequest.serviceCode) || StringUtils.isBlank(dosHttpRequest.bizCode)
                        || StringUtils.isBlank(dosHttpRequest.serviceVersion))) {
                    urlRelativePathTmp.append("DiagnosticOnline");
                    urlRelativePathTmp.append("/").append(dosHttpRequest.serviceCode);
                    urlRelativePathTmp.append("/").append(dosHttpRequest.bizCode);
                    urlRelativePathTmp.append("/").append(dosHttpRequest.serviceVersion);
                    urlRelativePathTmp.append("/");
                }

                if (!StringUtils.isBlank(urlRelativePath)) {
                    // Leading slashes are removed so that joining with the prefix's trailing slash
                    // never produces "//".
                    while (urlRelativePath.startsWith("/")) {
                        urlRelativePath = urlRelativePath.substring(1);
                    }
                }
                urlRelativePathTmp.append(urlRelativePath);

                // The relative path is passed through UrlSigner.sign before buildQueryUrl,
                // whatever the value of needToSignUrl.
                String urlRelativePathTmp2 = UrlSigner.sign(urlRelativePathTmp.toString());
                urlResult = OnlineUrlHelper.buildQueryUrl(
                        needToSignUrl ? ccToken : null,
                        vci_sn_md5, dosHttpRequest.serviceCode, dosHttpRequest.bizCode, dosHttpRequest.serviceVersion,
                        urlRelativePathTmp2,
                        imei, device_model, app_version_name, locale,
                        softCodes, softVersions, vin, NumberUtils.parseLong(dosHttpRequest.timestamp), urlParameters);
            }
        }
        // Gated on debug but written at info level.
        if (logger.isDebugEnabled()) {
            logger.info("url=" + urlResult);
        }

        httpRequest.url = urlResult;

        {   // 设置HeaderNameType
            String s = null;
            if (dosHttpRequest.configs != null) {
                s = dosHttpRequest.configs.get("headerNameType");
            }
            // configs is read for "headerNameType", with ORIGINAL passed as the default to
            // toHttpHeaderNameTypeEnum.
            s = HttpHeaderNameType.toHttpHeaderNameTypeEnum(s, HttpHeaderNameType.ORIGINAL).getHeaderNameType();
            httpRequest.headerNameType = HttpHeaderNameType.toHttpHeaderNameTypeEnum(s, HttpHeaderNameType.ORIGINAL).getHeaderNameType();
        }
        // A fresh map receives the caller's header entries. putAll copies references, so the value
        // lists are still shared with dosHttpRequest.headers.
        Map<String, List<String>> map = new HashMap<String, List<String>>(20);
        if (dosHttpRequest.headers != null && !dosHttpRequest.headers.isEmpty()) {
            map.putAll(dosHttpRequest.headers);
        }

        FormItem tmpFormItem = dosHttpRequest.requestBody;
        List<FormItem> formItemList = dosHttpRequest.formItems;
        Object bodyObj = tmpFormItem == null ? null : tmpFormItem.getValue();
        // A request body settles Content-Type before form items are considered. A missing type, or
        // APPLICATION's mime, is replaced with BINARY's; any other explicit type is left alone.
        if (bodyObj != null) {
            List<String> contentTypes = HttpHeaderUtil.getValueIgnoreCase(dosHttpRequest.headers, "Content-Type");
            String mimeType = HttpHeaderUtil.getMimeType(contentTypes);
            if (StringUtils.isBlank(mimeType) || HttpFormEnctype.APPLICATION.getMime().equalsIgnoreCase(mimeType)) {
                // 未设置Content-Type或为APPLICATION时，设置为BINARY
                String tmpMimeType = HttpFormEnctype.BINARY.getMime();
                // Reuses the returned list when one exists, clearing it first, so the
                // "Content-Type" entry ends with a single value.
                if (contentTypes == null) {
                    contentTypes = new ArrayList<String>();
                } else {
                    contentTypes.clear();
                }
                contentTypes.add(tmpMimeType);
                map.put("Content-Type", contentTypes);
            }
        } else if (formItemList != null && !formItemList.isEmpty()) {
            // 文件上传时，必须的
            boolean multipartFile = false;
            // Any FILE-typed item whose value is a non-blank String path or a File triggers
            // multipart. Null items are skipped, and the scan stops at the first match.
            for (FormItem item : formItemList) {
                if (item == null) {
                    continue;
                }
                if (HttpFormItemType.FILE.getHttpFormItemType().equalsIgnoreCase(item.getType())
                        && item.getValue() != null
                        && item.getValue() instanceof String
                        && !StringUtils.isBlank((String) item.getValue())) {
                    multipartFile = true;
                    break;
                }
                if (HttpFormItemType.FILE.getHttpFormItemType().equalsIgnoreCase(item.getType())
                        && item.getValue() != null
                        && item.getValue() instanceof File) {
                    multipartFile = true;
                    break;
                }
            }
            List<String> contentTypes = HttpHeaderUtil.getValueIgnoreCase(dosHttpRequest.headers, "Content-Type");
            String mimeType = HttpHeaderUtil.getMimeType(contentTypes);
            // Multipart forces MULTIPART's mime over any other declared type. Forms with no file
            // get APPLICATION only when no type was declared, so a type the caller chose, such as
            // JSON, is kept.
            if (multipartFile) {
                if (!HttpFormEnctype.MULTIPART.getMime().equalsIgnoreCase(mimeType)) {
                    String tmpMimeType = HttpFormEnctype.MULTIPART.getMime();
                    if (contentTypes == null) {
                        contentTypes = new ArrayList<String>();
                    } else {
                        contentTypes.clear();
                    }
                    contentTypes.add(tmpMimeType);
                    map.put("Content-Type", contentTypes);
                }
            } else {
                if (StringUtils.isBlank(mimeType)) {
                    String tmpMimeType = HttpFormEnctype.APPLICATION.getMime();
                    if (contentTypes == null) {
                        contentTypes = new ArrayList<String>();
                    } else {
                        contentTypes.clear();
                    }
                    contentTypes.add(tmpMimeType);
                    map.put("Content-Type", contentTypes);
                }
            }
        }
        // resolveMethod supplies the method used both on the request and in the GET check below.
        String method = dosHttpRequest.resolveMethod();
        httpRequest.setHeaders(map);
        httpRequest.method = method;

        // Non-positive timeouts leave HttpRequest's own defaults in place.
        if (connectTimeout > 0) {
            // 连接超时
            httpRequest.connectTimeout = connectTimeout;
        }
        if (readTimeout > 0) {
            // 读超时
            httpRequest.readTimeout = readTimeout;
        }
        httpRequest.doInput = true;
        // GET never writes a body. Other methods enable output only when there is a body or at
        // least one form item, and otherwise keep HttpRequest's default.
        if (HttpMethod.GET.getName().equalsIgnoreCase(method)) {
            httpRequest.doOutput = false;
        } else {
            if (bodyObj != null || (dosHttpRequest.formItems != null && !formItemList.isEmpty())) {
                httpRequest.doOutput = true;
            }
        }
        httpRequest.expectReturnType = dosHttpRequest.expectReturnType;
        httpRequest.returnFilePath = dosHttpRequest.returnFilePath;
        httpRequest.setHeaders(map);
        // The body FormItem is assigned directly, so the same object is shared with
        // dosHttpRequest.
        httpRequest.requestBody = dosHttpRequest.requestBody;
        httpRequest.setFormItems(formItemList);

        // Null configs are replaced by an empty map, so the lookups below return null instead of
        // throwing.
        Map<String, String> configs = dosHttpRequest.configs == null ? new HashMap<String, String>() : dosHttpRequest.configs;

        // 构建HttpRequest时，配置上网代理
        String dosHttpProxyType = configs.get("dosHttpProxyType");
        String dosHttpProxyHost = configs.get("dosHttpProxyHost");
        // Ports outside 1 to 65535 (0xFFFF), including 0, leave the proxy unset.
        int dosHttpProxyPort = NumberUtils.parseIntOrZero(configs.get("dosHttpProxyPort"));
        if (!StringUtils.isBlank(dosHttpProxyType)
                && !StringUtils.isBlank(dosHttpProxyHost)
                && dosHttpProxyPort > 0 && dosHttpProxyPort <= 0xFFFF) {
            Proxy tmpProxy = null;
            // Any Throwable while building the proxy is logged and leaves it unset, which
            // enhanceHttpSecurity would later turn into NO_PROXY.
            try {
                // Any type that starts with HTTP in any case, e.g. "http" or "HTTPS", gives an
                // HTTP proxy; every other non-blank type gives SOCKS.
                if (dosHttpProxyType.toUpperCase().startsWith("HTTP")) {
                    tmpProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(dosHttpProxyHost, dosHttpProxyPort));
                } else {
                    tmpProxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(dosHttpProxyHost, dosHttpProxyPort));
                }
            } catch (Throwable throwable) {
                logger.error("DosHttpBusiness.getHttpRequest: Throwable tmpProxy", throwable);
                tmpProxy = null;
            }
            if (tmpProxy != null) {
                httpRequest.proxy = tmpProxy;
                if (logger.isTraceEnabled()) {
                    logger.trace("DosHttpBusiness.getHttpRequest: Use tmpProxy=" + tmpProxy);
                }

                String dosHttpProxyUserName = configs.get("dosHttpProxyUserName");
                String dosHttpProxyUserPassword = configs.get("dosHttpProxyUserPassword");
                // Credentials are attached only to a proxy that was actually created, and only
                // when both name and password are non-blank; only the user name is written to the
                // trace log.
                if (!StringUtils.isBlank(dosHttpProxyUserName)
                        && !StringUtils.isBlank(dosHttpProxyUserPassword)) {
                    PasswordAuthentication tmpPasswordAuthentication = new PasswordAuthentication(
                            dosHttpProxyUserName, dosHttpProxyUserPassword.toCharArray());
                    httpRequest.proxyPasswordAuthentication = tmpPasswordAuthentication;
                    if (logger.isTraceEnabled()) {
                        logger.trace("DosHttpBusiness.getHttpRequest: Use tmpPasswordAuthentication dosHttpProxyUserName=" + dosHttpProxyUserName);
                    }
                }

            }

        }

        // The class named by this config is instantiated reflectively and cast. Any Throwable from
        // loading, constructing or casting is logged at fatal and leaves the factory field
        // unchanged.
        String tmpStr = configs.get("dosHttpSslSocketFactoryClassName");
        if (!StringUtils.isBlank(tmpStr)) {
            try {
                SSLSocketFactory tmpSslSocketFactory = (SSLSocketFactory) ReflectionUtils.newInstanceByName(tmpStr);
                httpRequest.sslSocketFactory = tmpSslSocketFactory;
                if (logger.isTraceEnabled()) {
                    logger.trace("DosHttpBusiness.getHttpRequest: Use tmpSslSocketFactory dosHttpSslSocketFactoryClassName=" + tmpStr
                            + " tmpSslSocketFactory=" + tmpSslSocketFactory);
                }
            } catch (Throwable throwable) {
                logger.fatal("DosHttpBusiness.getHttpRequest: Throwable tmpSslSocketFactory", throwable);
            }
        }

        // Same reflective pattern for the hostname verifier, which replaces any earlier value only
        // on success.
        tmpStr = configs.get("dosHttpHostNameVerifierClassName");
        if (!StringUtils.isBlank(tmpStr)) {
            try {
                HostnameVerifier tmpHostNameVerifier = (HostnameVerifier) ReflectionUtils.newInstanceByName(tmpStr);
                httpRequest.hostnameVerifier = tmpHostNameVerifier;
                if (logger.isTraceEnabled()) {
                    logger.trace("DosHttpBusiness.getHttpRequest: Use tmpHostNameVerifier dosHttpHostNameVerifierClassName=" + tmpStr
                            + " tmpHostNameVerifier=" + tmpHostNameVerifier);
                }
            } catch (Throwable throwable) {
                logger.fatal("DosHttpBusiness.getHttpRequest: Throwable tmpHostNameVerifier", throwable);
            }
        }

        String dosHttpInetAddressIp = configs.get("dosHttpInetAddressIp");
        // Only a value accepted by IpAddressUtils.isValidIp is bound as the local address;
        // conversion errors are logged and leave it unset.
        if (IpAddressUtils.isValidIp(dosHttpInetAddressIp)) {
            try {
                InetAddress tmpLocalAddress = IpAddressUtils.toInetAddress(dosHttpInetAddressIp);
                httpRequest.localAddress = tmpLocalAddress;
                if (logger.isTraceEnabled()) {
                    logger.trace("DosHttpBusiness.getHttpRequest: Use tmpLocalAddress dosHttpInetAddressIp=" + dosHttpInetAddressIp
                            + " tmpLocalAddress=" + tmpLocalAddress);
                }
            } catch (Throwable throwable1) {
                logger.fatal("DosHttpBusiness.getHttpRequest: Throwable tmpLocalAddress", throwable1);
            }
        }

        return httpRequest;
    }

    /**
     * 是否非空
     *
     * @param resultSting resultSting
     */
    public static boolean isNotEmpty(String resultSting) {
        return !StringUtils.isBlank(resultSting);
    }

    /**
     * DosHttpRequest中，是否全是URL_WEB_VIEW
     *
     * @param list list
     */
    public static boolean isWebViewOnly(List<DosHttpRequest> list) {
        // Same rule as isUrlOnly, but checked against URL_WEB_VIEW: a null or empty list gives
        // false.
        if (list != null && !list.isEmpty()) {
            for (DosHttpRequest item : list) {
                if (!RequestType.URL_WEB_VIEW.getRequestType().equalsIgnoreCase(item.resolveRequestType())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Tag for android.util.Log, used only when enhanceHttpSecurity is called with isFormLogImpl
     * true.
     */
    private static final String logTag = "com.renvenix.diagnostic.online.business.e";
    /**
     * Shared by every static method here; enhanceHttpSecurity writes to it unless isFormLogImpl is
     * true.
     */
    private static Logger logger = LogFactory.getLog(DosHttpBusiness.class.getName());

}
