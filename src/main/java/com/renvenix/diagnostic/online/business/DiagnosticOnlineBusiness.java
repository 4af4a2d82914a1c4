/*
 * Turns a JSON batch of diagnostic-online requests into a JSON reply string. send parses the
 * batch, runs the before-send hooks named in each request's configs, and then builds a result with
 * buildBatchResponse. That result is either a list of signed URLs, a web-view activity launch, or
 * (for a single request) a real HTTP call through sendRequest. The after-send hooks can then
 * rewrite the result. Errors are caught and converted by ResponseConverter rather than thrown to
 * callers. Shared static state is a bounded background thread pool and the class lock that
 * serializes token uploads in sendWithRetry.
 */
package com.renvenix.diagnostic.online.business;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.daltania.keyvalue.FormItem;
import com.daltania.keyvalue.KeyValue;
import com.daltania.log.ClassLoaderUtil;
import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.a.http.HttpClient2;
import com.a.http.HttpHeaderUtil;
import com.a.http.HttpMethod;
import com.a.http.HttpRequest;
import com.a.http.HttpResponse2;
import com.a.http.HttpReturnType;
import com.app.util.JsonUtil;
import com.app.util.Md5Util;
import com.app.util.NumberUtils;
import com.app.util.ReflectionUtils;
import com.app.util.StackTraceUtils;
import com.app.util.StringUtils;
import com.app.util.UrlUtils;
import com.renvenix.diagnostic.online.activity.DiagnosticOnlineBaseWebViewActivity;
import com.renvenix.diagnostic.online.config.AppEnvironment;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineSettings;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineUtil;
import com.renvenix.diagnostic.online.config.JsonMapParser;
import com.renvenix.diagnostic.online.config.OnlineUrlHelper;
import com.renvenix.diagnostic.online.httpcode.HttpReturnCode;
import com.renvenix.diagnostic.online.httpcode.ResponseConverter;
import com.renvenix.diagnostic.online.request.DosHttpRequest;
import com.renvenix.diagnostic.online.request.RequestType;
import com.renvenix.diagnostic.online.request.ServiceType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 诊断在线发送入口。
 */
public class DiagnosticOnlineBusiness {
    /**
     * 线程池日志标签。
     */
    private static final String TAG = DiagnosticOnlineBusiness.class.getName();

    /**
     * 运行期日志对象。
     */
    static final Logger logger = LogFactory.getLog(DiagnosticOnlineBusiness.class.getName());

    /**
     * 线程池工厂。
     */
    public static final ThreadFactory threadFactory = new DiagnosticThreadFactory();

    /**
     * 后台线程池。
     */
    private static final ExecutorService executor;

    static {
        // ThreadPoolExecutor fills the 3 core threads first, then queues up to 30 tasks, and only
        // then grows toward 30 threads. At most 60 tasks are held at once (30 running, 30
        // waiting); the 61st is rejected by execute, and addTaskToExecutor turns that into false.
        int corePoolSize = 3;
        int maximumPoolSize = 30;
        long keepAliveTime = 3L;
        TimeUnit unit = TimeUnit.SECONDS;
        // The queue capacity reuses maximumPoolSize, so both the thread limit and the queue limit
        // are 30.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(maximumPoolSize);
        executor = new ThreadPoolExecutor(
                corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue
                , threadFactory
        );
        // Lets the core threads also exit after 3 seconds idle, so an idle pool holds no threads.
        // It is wrapped so a failure here only logs and cannot break class initialization.
        try {
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        } catch (Throwable e) {
            logger.fatal("DiagnosticOnlineBusiness static allowCoreThreadTimeOut", e);
        }
    }

    /**
     * All members are static; instances are never created.
     */
    private DiagnosticOnlineBusiness() {
    }

    /**
     * 获取签名秘钥对。
     *
     * @param dosHttpRequest dosHttpRequest。
     * @return 签名秘钥对。
     */
    public static KeyValue<String, String> getSignKeyPair(DosHttpRequest dosHttpRequest) {
        // The key of the pair is the identity sent with the signature and the value is the signing
        // secret. A null request returns a fresh, unfilled KeyValue. The config key is looked up
        // as "signKeyType" first, and as "signkeytype" only when the first is blank.
        KeyValue<String, String> kv = new KeyValue<String, String>();
        if (dosHttpRequest != null) {
            Map<String, String> configs = dosHttpRequest.configs;
            String signKeyType = null;
            if (configs != null && !configs.isEmpty()) {
                signKeyType = configs.get("signKeyType");
                if (StringUtils.isBlank(signKeyType)) {
                    signKeyType = configs.get("signkeytype");
                }
            }
            String signKey = null;
            // A non-null signKeyType can only come from a non-empty configs map, so configs.get
            // here cannot meet a null map. For "config", both the access id and the secret come
            // from the request's own configs.
            if ("config".equalsIgnoreCase(signKeyType)) {
                kv.setKey(configs.get("accessId"));
                signKey = configs.get("signKey");
            } else if ("dpuHardwareIdMd5".equalsIgnoreCase(signKeyType)) {
                kv.setKey("dpuHardwareIdMd5");
                signKey = Md5Util.md5(DiagnosticOnlineSettings.getDpuHardwareId());
            } else {
                kv.setKey(DiagnosticOnlineSettings.getCc());
                signKey = DiagnosticOnlineSettings.getCcToken();
            }
            kv.setValue(signKey);
        }
        return kv;
    }

    /**
     * The class lock is held across every attempt and every sleep, so concurrent callers wait up
     * to about 8 seconds plus request time. The method returns the first non-blank result, or the
     * last (possibly empty) one. serviceUrl is handed to upCcToken as its signKey argument.
     */
    public static String sendWithRetry(String serviceUrl, String accessId) {
    	synchronized(DiagnosticOnlineBusiness.class){
	        String result = "";
	        // 最多尝试3次，重试前依次等待3秒、5秒。
	        for (int retryCount = 0; retryCount < 3; retryCount++) {
	            // Attempt 0 runs immediately; only later attempts compute a delay.
	            if (retryCount != 0) {
	                long sleep = 5000L;
	                switch (retryCount) {
	                    case 1:
	                        sleep = 3000L;
	                        break;
	                    default:
	                        sleep = 5000L;
	                }
	                // An interrupt only cuts the wait short; the next attempt still runs.
	                try {
	                    Thread.sleep(sleep);
	                } catch (Throwable ignored) {
	                }
	            }
	            result = upCcToken(serviceUrl, accessId);
	            // upCcToken returns "" on every failure, so a blank value means "try again".
	            if (!StringUtils.isNullOrBlank(result)) {
	                break;
	            }
	        }
	        return result;
    	}
    }

    /**
     * Builds a bodyless GET with no file output. Every Throwable, including one rethrown by
     * sendRequest, is converted to error JSON, so callers get a string and not an exception.
     */
    public static String httpGet(
            String serviceUrl
            , Map<String, List<String>> headers
            , int connectTimeout
            , int readTimeout
            , String expectReturnType
    ) {
        try {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = serviceUrl;
            httpRequest.method = HttpMethod.GET.getName();
            httpRequest.doOutput = false;
            httpRequest.connectTimeout = connectTimeout;
            httpRequest.readTimeout = readTimeout;
            httpRequest.expectReturnType = expectReturnType;
            httpRequest.returnFilePath = null;
            // Headers are attached last; sendRequest may append a User-Agent to this same map.
            httpRequest.setHeaders(headers);
            // sendRequest can return a local 200 response carrying an error body (offline,
            // feedback disabled, bad file path). It goes through the same conversion as a real
            // reply.
            HttpResponse2 httpResponse = sendRequest(httpRequest);
            String httpReturnStr = ResponseConverter.convertResponse(httpResponse);
            return httpReturnStr;
        } catch (Throwable throwable) {
            return ResponseConverter.convertException(throwable);
        }
    }
    
    /**
     * Same as httpGet, but doOutput is true and the form items become the request body; upCcToken
     * uses it for the token upload.
     */
    private static String httpPost(
            String serviceUrl
            , Map<String, List<String>> headers
            , List<FormItem> formItems
            , int connectTimeout
            , int readTimeout
            , String expectReturnType
    ) {
        try {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = serviceUrl;
            httpRequest.method = HttpMethod.POST.getName();
            httpRequest.doOutput = true;
            httpRequest.connectTimeout = connectTimeout;
            httpRequest.readTimeout = readTimeout;
            httpRequest.setFormItems(formItems);
            httpRequest.setHeaders(headers);
            httpRequest.expectReturnType = expectReturnType;
            httpRequest.returnFilePath = null;
            HttpResponse2 httpResponse = sendRequest(httpRequest);
            String httpReturnStr = ResponseConverter.convertResponse(httpResponse);
            return httpReturnStr;
        } catch (Throwable throwable) {
            return ResponseConverter.convertException(throwable);
        }
    }
    
    /**
     * A null list gives size -1 and an empty list gives 0; both yield
     * MISSING_REQUIRED_PARAMETER_ERROR carrying that size. One request is delegated to sendSingle,
     * which handles every request type. Two or more make no network call and must all be URL_ONLY
     * or all URL_WEB_VIEW.
     */
    private static String buildBatchResponse(List<DosHttpRequest> dosHttpRequestList) {
        int dosHttpRequestListSize = dosHttpRequestList == null ? -1 : dosHttpRequestList.size();
        if (dosHttpRequestListSize <= 0) {
            return HttpReturnCode.MISSING_REQUIRED_PARAMETER_ERROR.toJsonStr("dosHttpRequestListSize=" + dosHttpRequestListSize);
        } else if (dosHttpRequestListSize == 1) {
            DosHttpRequest dosHttpRequest = dosHttpRequestList.get(0);
            return sendSingle(dosHttpRequest);
        } else {
            try {
	            // The web-view check runs only when the list is not all URL-only, so a mixed list
	            // fails both checks and returns PARAMETER_ERROR.
	            boolean urlOnly = DosHttpBusiness.isUrlOnly(dosHttpRequestList);
	            boolean urlWebViewOnly = false;
	            if (!urlOnly) {
	                urlWebViewOnly = DosHttpBusiness.isWebViewOnly(dosHttpRequestList);
	            }
	            if (!(urlOnly || urlWebViewOnly)) {
	                return HttpReturnCode.PARAMETER_ERROR.toJsonStr("dosHttpRequestListSize=" + dosHttpRequestListSize + " When dosHttpRequestListSize>=2. requestType must all are the same: " + RequestType.URL_ONLY.getRequestType() + " Or " + RequestType.URL_WEB_VIEW.getRequestType());
	            } else {
	                // Timeouts, VCI serial and application id/version are read once and shared by
	                // every request in the batch.
	                List<HttpRequest> httpRequestList = new ArrayList<HttpRequest>();
	                int connectTimeout = DiagnosticOnlineUtil.getHttpConnectTimeout();
	                int readTimeout = DiagnosticOnlineUtil.getHttpReadTimeout();
	                String vciSn = DiagnosticOnlineSettings.getVciSn();
	                String applicationId = AppEnvironment.getApplicationId();
	                String applicationVersionName = AppEnvironment.getApplicationVersionName();
	                DosHttpRequest dosHttpRequestItem;
	                String serviceCode;
	                String serviceUrl;
	                String bizCode;
	                KeyValue<String, String> signKeyPair;
	                HttpRequest httpRequestItem;
	                for (int i = 0; i < dosHttpRequestListSize; i++) {
	                    dosHttpRequestItem = dosHttpRequestList.get(i);
	                    // One null element aborts the whole batch with an error; no partial list
	                    // is returned.
	                    if (dosHttpRequestItem == null) {
	                        return HttpReturnCode.MISSING_REQUIRED_PARAMETER_ERROR.toJsonStr("dosHttpRequest=null");
	                    } else {
	                        serviceCode = dosHttpRequestItem.serviceCode;
	                        serviceUrl = null;
	                        // With a blank serviceCode, serviceUrl stays null and
	                        // createHttpRequest gets null for it.
	                        if (!StringUtils.isBlank(serviceCode)) {
	                            bizCode = dosHttpRequestItem.bizCode;
	                            String serviceVersionTemp = dosHttpRequestItem.serviceVersion;
	                            serviceUrl = DiagnosticOnlineUtil.getServiceUrl(serviceCode, bizCode, serviceVersionTemp);
	                        }
	                        signKeyPair = getSignKeyPair(dosHttpRequestItem);
	                        // A blank secret fails with NEED_TO_LOGIN_ERROR unless the request's
	                        // configs set "needToSignUrl" to a false value. A missing map or key
	                        // defaults to true. Example: configs {"needToSignUrl":"false"} with no
	                        // stored token lets the request continue with a blank secret.
	                        if (StringUtils.isNullOrBlank(signKeyPair.getValue()) && StringUtils.toBooleanOrDefault(dosHttpRequestItem.configs == null ? null : dosHttpRequestItem.configs.get("needToSignUrl"), true)) {
	                            return HttpReturnCode.NEED_TO_LOGIN_ERROR.toJsonStr("Url signKey is blank");
	                        }
	                        // The url of each built request is what the reply lists, in the same
	                        // order as the input.
	                        httpRequestItem = DosHttpBusiness.createHttpRequest(dosHttpRequestItem, signKeyPair.getValue(), serviceUrl, vciSn, signKeyPair.getKey(), applicationId, applicationVersionName, connectTimeout, readTimeout);
	                        httpRequestList.add(httpRequestItem);
	                    }
	                }
	                httpRequestList.size();
	                String returnJson;
	                // The first element decides the branch; earlier checks guarantee every element
	                // shares its type.
	                if (RequestType.URL_ONLY.getRequestType().equalsIgnoreCase(dosHttpRequestList.get(0).resolveRequestType())) {
	                    // Hand-built reply: code and reason from HttpReturnCode.OK under the keys
	                    // as written, and "data" as an array of trimmed, escaped URLs. A null url
	                    // becomes "". Two requests give data ["u1","u2"].
	                    StringBuilder sb = new StringBuilder(1000);
	                    sb.append("{\"code\":\"")
	                            .append(HttpReturnCode.OK.getReturnCodeStr())
	                            .append("\",")
	                            .append("\"messsage\":\"")
	                            .append(JsonUtil.escape(HttpReturnCode.OK.getReasonPhrase()))
	                            .append("\",")
	                            .append("\"data\":[");
	                    String url = null;
	                    for (int i = 0; i < dosHttpRequestListSize; i++) {
	                        httpRequestItem = httpRequestList.get(i);
	                        url = httpRequestItem.url;
	                        // A comma goes before every element after the first, so the array
	                        // never has a leading or trailing comma.
	                        if (i > 0) {
	                            sb.append(",");
	                        }
	                        sb.append("\"")
	                                .append(JsonUtil.escape(StringUtils.trimToEmpty(url)))
	                                .append("\"");
	                    }
	                    sb.append("]")
	                            .append("}");
	                    returnJson = sb.toString();
	                } else {
	                    // The web-view branch returns the same URL-list JSON as URL_ONLY, and also
	                    // launches an activity with the full request list.
	                    StringBuilder sb = new StringBuilder(2000);
	                    sb.append("{\"code\":\"")
	                            .append(HttpReturnCode.OK.getReturnCodeStr())
	                            .append("\",")
	                            .append("\"messsage\":\"")
	                            .append(JsonUtil.escape(HttpReturnCode.OK.getReasonPhrase()))
	                            .append("\",")
	                            .append("\"data\":[");
	                    String url = null;
	                    for (int i = 0; i < dosHttpRequestListSize; i++) {
	                        httpRequestItem = httpRequestList.get(i);
	                        url = httpRequestItem.url;
	                        if (i > 0) {
	                            sb.append(",");
	                        }
	                        sb.append("\"")
	                                .append(JsonUtil.escape(StringUtils.trimToEmpty(url)))
	                                .append("\"");
	                    }
	                    sb.append("]")
	                            .append("}");
	                    returnJson = sb.toString();
	                    // Serializes each original DosHttpRequest with toJson into a JSON array
	                    // for the intent extra, not the built HttpRequest objects.
	                    StringBuilder dosHttpRequestListStrSb = new StringBuilder(1000);
	                    dosHttpRequestListStrSb.append("[");
	                    DosHttpRequest dosHttpRequest;
	                    for (int i = 0; i < dosHttpRequestListSize; i++) {
	                        dosHttpRequest = dosHttpRequestList.get(i);
	                        if (i > 0) {
	                            dosHttpRequestListStrSb.append(",");
	                        }
	                        dosHttpRequestListStrSb.append(dosHttpRequest.toJson());
	                    }
	                    dosHttpRequestListStrSb.append("]");
	                    String dosHttpRequestListStr = dosHttpRequestListStrSb.toString();
	
	                    // The activity class comes from the first request's configs only;
	                    // getUrlWebViewIntentClass falls back to built-in classes.
	                    Class<?> urlWebViewIntentClass = getUrlWebViewIntentClass(dosHttpRequestList.get(0));
	                    Context globalApplicationContext = AppEnvironment.getGlobalApplicationContext();
	                    // A missing application context is only logged; building the Intent and
	                    // startActivity still run.
	                    if (globalApplicationContext == null) {
	                        logger.log("DiagnosticOnlineBusiness.send: globalApplicationContext=" + globalApplicationContext + " requestType=" + RequestType.URL_WEB_VIEW.getRequestType() + " dosHttpRequestListJsonStr=" + dosHttpRequestListStr);
	                    }
	                    Intent intent = new Intent(globalApplicationContext, urlWebViewIntentClass);
	                    intent.putExtra("dosHttpRequestList", dosHttpRequestListStr);
	                    if (logger.isTraceEnabled()) {
	                        logger.debug("DiagnosticOnlineBusiness.send: requestType=" + RequestType.URL_WEB_VIEW.getRequestType() + " dosHttpRequestListJsonStr=" + dosHttpRequestListStr);
	                    }
	                    // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
	                    // non-Activity context such as the application context.
	                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    globalApplicationContext.startActivity(intent);
	                }
	                return returnJson;
	            }
            } catch (Throwable throwable) {
                return ResponseConverter.convertException(throwable);
            }
        }
    }

    /**
     * Schedules on the shared pool, with scheduling failures reported through the logger.
     */
    public static boolean addTask(Runnable runnable) {
        return addTaskToExecutor(runnable, false);
    }

    /**
     * Returns false instead of throwing when execute fails, for example when 30 tasks run and 30
     * wait. With isFromLogImpl true, the failure goes to android.util.Log rather than the logger,
     * so the error path does not call back into the logger.
     */
    public static boolean addTaskToExecutor(Runnable runnable, boolean isFromLogImpl) {
        try {
            executor.execute(runnable);
            return true;
        } catch (Throwable throwable) {
            if (isFromLogImpl) {
                Log.e(
                        TAG
                        , "DiagnosticOnlineBusiness.addTaskToExecutor isFormLogImpl="
                                + true + " runnable=" + runnable
                        , throwable
                );
            } else {
                logger.fatal(
                        "DiagnosticOnlineBusiness.addTaskToExecutor runnable=" + runnable
                        , throwable
                );
            }
            return false;
        }
    }

    /**
     * Checks the input and resolves the signing pair and service URL, then picks one of three
     * outcomes by request type. URL_ONLY returns the URL, URL_WEB_VIEW opens an activity, and any
     * other type performs the HTTP call. Every Throwable is converted to error JSON.
     */
    public static String sendSingle(DosHttpRequest dosHttpRequest) {
        try {
            if (dosHttpRequest == null) {
                return HttpReturnCode.MISSING_REQUIRED_PARAMETER_ERROR.toJsonStr("dosHttpRequest=null");
            } else {
                // A FILE return type needs a returnFilePath that DosHttpBusiness.isNotEmpty
                // accepts. It is checked here before any signing work, and sendRequest checks it
                // again for every path that reaches it.
                if (HttpReturnType.FILE.getHttpReturnType().equalsIgnoreCase(dosHttpRequest.expectReturnType)) {
                    if (!DosHttpBusiness.isNotEmpty(dosHttpRequest.returnFilePath)) {
                        return HttpReturnCode.PARAMETER_FORMAT_ERROR.toJsonStr("returnFilePath Format Error: " + dosHttpRequest.returnFilePath);
                    }
                }
            }
            KeyValue<String, String> signKeyPair = getSignKeyPair(dosHttpRequest);
            // Same needToSignUrl rule as the batch path: a blank secret is allowed only when that
            // config is false.
            if (StringUtils.isNullOrBlank(signKeyPair.getValue()) && StringUtils.toBooleanOrDefault(dosHttpRequest.configs == null ? null : dosHttpRequest.configs.get("needToSignUrl"), true)) {
                return HttpReturnCode.NEED_TO_LOGIN_ERROR.toJsonStr("Url signKey is blank");
            }
            String serviceCode = dosHttpRequest.serviceCode;
            String bizCode = dosHttpRequest.bizCode;
            String serviceVersion = dosHttpRequest.serviceVersion;
            String serviceUrl = null;
            if (!StringUtils.isBlank(serviceCode)) {
                serviceUrl = DiagnosticOnlineUtil.getServiceUrl(serviceCode, bizCode, serviceVersion);
            }
            String vciSn = DiagnosticOnlineSettings.getVciSn();
            String applicationId = AppEnvironment.getApplicationId();
            String applicationVersionName = AppEnvironment.getApplicationVersionName();
            int connectTimeout = DiagnosticOnlineUtil.getHttpConnectTimeout();
            int readTimeout = DiagnosticOnlineUtil.getHttpReadTimeout();
            HttpRequest httpRequest = DosHttpBusiness.createHttpRequest(dosHttpRequest, signKeyPair.getValue(), serviceUrl, vciSn, signKeyPair.getKey(), applicationId, applicationVersionName, connectTimeout, readTimeout);
            // The reply has the same shape as the batch URL list, with one element.
            if (RequestType.URL_ONLY.getRequestType().equalsIgnoreCase(dosHttpRequest.resolveRequestType())) {
                StringBuilder sb = new StringBuilder(1000);
                sb.append("{\"code\":\"")
                        .append(HttpReturnCode.OK.getReturnCodeStr())
                        .append("\",")
                        .append("\"messsage\":\"")
                        .append(JsonUtil.escape(HttpReturnCode.OK.getReasonPhrase()))
                        .append("\",")
                        .append("\"data\":[")
                        .append("\"")
                        .append(JsonUtil.escape(StringUtils.trimToEmpty(httpRequest.url)))
                        .append("\"");
                sb.append("]").append("}");
                return sb.toString();
            } else if (RequestType.URL_WEB_VIEW.getRequestType().equalsIgnoreCase(dosHttpRequest.resolveRequestType())) {
                // A blank URL gives a synthetic 500 response holding URL_FORMAT_ERROR, sent
                // through ResponseConverter so it reads like a failed HTTP call. The message
                // includes serviceCode, bizCode, version and relative path to show which part
                // produced no URL.
                String url = StringUtils.trimToEmpty(httpRequest.url);
                if (StringUtils.isBlank(url)) {
                    HttpResponse2 httpResponse = new HttpResponse2(500, HttpReturnType.TEXT.getHttpReturnType());
                    httpResponse.setReturnValue(HttpReturnCode.URL_FORMAT_ERROR.toJsonStr("serviceCode=" + serviceCode + " bizCode=" + bizCode + " serviceVersion=" + serviceVersion + " urlRelatviePath=" + dosHttpRequest.urlRelativePath + " url=" + url));
                    String returnJsonStr = ResponseConverter.convertResponse(httpResponse);
                    return returnJsonStr;
                } else {
                    Class<?> urlWebViewIntentClass = getUrlWebViewIntentClass(dosHttpRequest);
                    String returnJsonStr = null;
                    Context globalApplicationContext;
                    // Builds an INTERNAL_SERVER_ERROR reply that still carries the URL, plus a
                    // "detail" field.
                    if (urlWebViewIntentClass == null) {
                        StringBuilder sb = new StringBuilder(1000);
                        sb.append("{\"code\":\"")
                                .append(HttpReturnCode.INTERNAL_SERVER_ERROR.getReturnCodeStr())
                                .append("\",")
                                .append("\"messsage\":\"")
                                .append(JsonUtil.escape(HttpReturnCode.INTERNAL_SERVER_ERROR.getReasonPhrase()))
                                .append("\",")
                                .append("\"data\":[")
                                .append("\"")
                                .append(JsonUtil.escape(StringUtils.trimToEmpty(httpRequest.url)))
                                .append("\"");
                        sb.append("],").append("\"detail\":\"urlWebViewIntentClass == null\"}");
                        returnJsonStr = sb.toString();
                        return returnJsonStr;
                    } else {
                        globalApplicationContext = AppEnvironment.getGlobalApplicationContext();
                        if (globalApplicationContext == null) {
                            logger.log("DiagnosticOnlineBusiness.send: globalApplicationContext=" + globalApplicationContext + " dosHttpRequest=" + dosHttpRequest);
                        }

                        // Uses the same extra key as the batch path, but the value here is one
                        // request's JSON object, not an array.
                        Intent intent = new Intent(AppEnvironment.getGlobalApplicationContext(), urlWebViewIntentClass);
                        intent.putExtra("dosHttpRequestList", dosHttpRequest.toJson());
                        if (logger.isTraceEnabled()) {
                            logger.debug("DiagnosticOnlineBusiness.send: requestType=" + RequestType.URL_WEB_VIEW.getRequestType() + " url=" + url);
                        }

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        globalApplicationContext.startActivity(intent);
                        // The success reply matches the URL_ONLY shape; it is returned right after
                        // startActivity, without waiting for the page.
                        StringBuilder retSb = new StringBuilder(1000);
                        retSb.append("{\"code\":\"").append(HttpReturnCode.OK.getReturnCodeStr()).append("\",").append("\"messsage\":\"").append(JsonUtil.escape(HttpReturnCode.OK.getReasonPhrase())).append("\",").append("\"data\":[").append("\"").append(JsonUtil.escape(StringUtils.trimToEmpty(httpRequest.url))).append("\"");
                        retSb.append("]").append("}");
                        returnJsonStr = retSb.toString();
                        return returnJsonStr;
                    }
                }
            } else {
                // Extra headers for the service URL are added only when absent, so headers already
                // on the request keep their values.
                Map<String, String> customHeaders = DiagnosticOnlineUtil.createRequestHeaderMap(serviceUrl, null, true, true);
                if (!customHeaders.isEmpty()) {
                    Iterator<Map.Entry<String, String>> customHeadersIte = customHeaders.entrySet().iterator();

                    while (customHeadersIte.hasNext()) {
                        Map.Entry<String, String> entry = customHeadersIte.next();
                        httpRequest.setHeaderIfAbsent(entry.getKey(), entry.getValue());
                    }
                }

                HttpResponse2 httpResponse = sendRequest(httpRequest);
                String returnJsonStr = ResponseConverter.convertResponse(httpResponse);
                return returnJsonStr;
            }
        } catch (Throwable throwable) {
            return ResponseConverter.convertException(throwable);
        }
    }

    /**
     * Runs checks in order: network, feedback gating, file path, User-Agent fill, security
     * hardening, and only then the real call. Each check that fails returns a local 200 response
     * whose body holds the error JSON. Exceptions are logged, reported through FeedbackSender, and
     * rethrown for callers to convert.
     */
    private static HttpResponse2 sendRequest(HttpRequest httpRequest) throws Exception {
        if (logger.isTraceEnabled()) {
            logger.debug("DiagnosticOnlineBusiness.send: httpRequest=" + httpRequest);
        }
        try {
            // When offline, no request is attempted; callers see NETWORK_ERROR in the body.
            if (!DiagnosticOnlineSettings.isNetworkConnected()) {
                HttpResponse2 httpResponse = new HttpResponse2(200, HttpReturnType.TEXT.getHttpReturnType());
                httpResponse.setReturnValue(HttpReturnCode.NETWORK_ERROR.toJsonStr("AndroidContextUtil.isNetworkConnected=false"));
                return httpResponse;
            }
            String url = httpRequest.url;
            // Any URL containing the feedback path is blocked while feedback is disabled, with
            // CONFIG_DISABLE_ERROR in the body.
            if (url.indexOf(FeedbackSender.feedbackPath) >= 0 && !DiagnosticOnlineSettings.isDosFeedbackEnabled()) {
                if (logger.isTraceEnabled()) {
                    logger.debug("DiagnosticOnlineBusiness.send: dosFeedbackEnable=false");
                }
                HttpResponse2 httpResponse = new HttpResponse2(200, HttpReturnType.TEXT.getHttpReturnType());
                httpResponse.setReturnValue(HttpReturnCode.CONFIG_DISABLE_ERROR.toJsonStr("DiagnosticOnlineBusiness.send: dosFeedbackEnable=false"));
                return httpResponse;
            }
            
            String userAgent = null;
            String expectReturnType = httpRequest.expectReturnType;
            if (HttpReturnType.FILE.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {
                String returnFilePath = httpRequest.returnFilePath;
                if (StringUtils.isBlank(returnFilePath)) {
                    HttpResponse2 httpResponse = new HttpResponse2(200, HttpReturnType.TEXT.getHttpReturnType());
                    httpResponse.setReturnValue(HttpReturnCode.MISSING_REQUIRED_PARAMETER_ERROR.toJsonStr("DiagnosticOnlineBusiness.send: expectReturnType=" + expectReturnType + " returnFilePath=" + returnFilePath));
                    return httpResponse;
                }
                // returnFile is used only for trace logging below.
                File returnFile = new File(returnFilePath);
                if (logger.isTraceEnabled()) {
                    StringBuilder logSb = new StringBuilder(150);
                    logSb.append("DiagnosticOnlineBusiness.send: url=").append(httpRequest.url).append(" returnFilePath=").append(httpRequest.returnFilePath);
                    try {
                        // The canonical path is resolved only for an existing file. An exception
                        // while resolving it is logged, the partial message is still written, and
                        // the send goes on.
                        logSb.append(" returnFile=").append(returnFile).append(returnFile.exists() ? " returnFile.getCanonicalPath()=" + returnFile.getCanonicalPath() : " FileNotFound");
                    } catch (Throwable throwable) {
                        logger.fatal("DiagnosticOnlineBusiness.send: url=" + url, throwable);
                    }
                    logger.debug(logSb.toString());
                }
                // A path that is blank or fails DosHttpBusiness.isNotEmpty yields
                // DEVICE_FILE_PATH_ERROR, wrapped in a 200 response.
                String isBlankJsonStr = null;
                if (StringUtils.isBlank(returnFilePath)) {
                    HttpReturnCode isBlankErrorCode = HttpReturnCode.DEVICE_FILE_PATH_ERROR;
                    String isBlankErrorMessage = "isBlank returnFilePath=" + returnFilePath;
                    isBlankJsonStr = isBlankErrorCode.toJsonStr(isBlankErrorMessage);
                }
                else if (!DosHttpBusiness.isNotEmpty(returnFilePath)) {
                    HttpReturnCode isBlankErrorCode = HttpReturnCode.DEVICE_FILE_PATH_ERROR;
                    String isBlankErrorMessage = "!isReturnFilePathOk returnFilePath=" + returnFilePath;
                    isBlankJsonStr = isBlankErrorCode.toJsonStr(isBlankErrorMessage);
                }
                if (isBlankJsonStr != null) {
                    HttpResponse2 httpResponse = new HttpResponse2(200, HttpReturnType.TEXT.getHttpReturnType());
                    httpResponse.setReturnValue(isBlankJsonStr);
                    return httpResponse;
                }
            }
            
            // When several User-Agent values exist, the last one is used; an existing value is
            // never replaced.
            List<String> userAgents = HttpHeaderUtil.getHeaderValues(httpRequest.headers, "User-Agent");
            int userAgentsSize = userAgents.size();
            if (userAgentsSize > 0) {
                userAgent = userAgents.get(userAgentsSize - 1);
            }
            // Without a User-Agent, one is derived from the host and whether it matches the
            // trusted-host list. If the host or the list is blank, hostMatches is skipped and the
            // host counts as untrusted.
            if (userAgent == null) {
                String urlHost = UrlUtils.getHost(url);
                String dosTrustHosts = DiagnosticOnlineSettings.getDosTrustHosts();
                boolean dosTrustHost = (!StringUtils.isBlank(urlHost) && !StringUtils.isBlank(dosTrustHosts)) && HttpClient2.hostMatches(dosTrustHosts, urlHost);
                userAgent = DiagnosticOnlineUtil.getUserAgent(urlHost, dosTrustHost);
                // Appends to the existing list or creates one, so the header is present before
                // enhanceHttpSecurity and execute run.
                List<String> values = httpRequest.headers.get("User-Agent");
                if (values == null) {
                    values = new ArrayList<String>();
                    httpRequest.headers.put("User-Agent", values);
                }
                values.add(userAgent);
            }
            // Security changes are applied after all header filling, right before the request
            // executes.
            DosHttpBusiness.enhanceHttpSecurity(httpRequest);
            HttpResponse2 httpResponse = HttpClient2.execute(httpRequest);
            // A null response or any status of 400 or above is reported with the URL and request
            // id. The response itself is still returned unchanged to the caller.
            if (httpResponse == null || httpResponse.getHttpCode() >= 400) {
                FeedbackSender.feedback(httpRequest == null ? "" : httpRequest.url, httpRequest == null ? "" : httpRequest.getRequestId(), "DiagnosticOnlineBusiness.send: fail httpResponse=" + httpResponse);
            }

            if (logger.isTraceEnabled()) {
                logger.debug("DiagnosticOnlineBusiness.send: httpRequest=" + httpRequest + " httpResponse=" + httpResponse);
            }
            return httpResponse;
        } catch (Exception exception) {
            logger.fatal("DiagnosticOnlineBusiness.send: exception url=" + (httpRequest == null ? "" : httpRequest.url) + " httpRequest=" + httpRequest, exception);
            String ex = StackTraceUtils.toStackTraceString(exception);
            FeedbackSender.feedback(httpRequest == null ? "" : httpRequest.url, httpRequest == null ? "" : httpRequest.getRequestId(), "DiagnosticOnlineBusiness.send: exception=" + ex);
            throw exception;
        }
    }

    /**
     * Returns "" when accessId does not parse to a positive number, when the device id or signKey
     * is blank, or on any Throwable. Otherwise it returns the "data" field of the server's JSON
     * reply. ccTokenCiphertext first holds the outgoing signed value and is then overwritten with
     * the reply's data.
     */
    private static String upCcToken(String signKey, String accessId) {
        String ccTokenCiphertext = "";
        try {
            // Only the parsed value's sign is checked; a zero or negative result stops here
            // without a request.
            long cc = NumberUtils.parseLongValue(accessId);
            String deviceId = DiagnosticOnlineSettings.getDeviceId();
            if (cc <= 0L) {
                if (logger.isTraceEnabled()) {
                    logger.debug("httpCcTokenUpCore: cc <= 0 cc=" + cc + " accessId=" + accessId);
                }
                return ccTokenCiphertext;
            } else if (StringUtils.isNullOrBlank(deviceId)) {
                if (logger.isTraceEnabled()) {
                    logger.debug("httpCcTokenUpCore: StrUtil.isBlankOrNullStr(deviceId) cc=" + cc + " deviceId=" + deviceId);
                }
                return ccTokenCiphertext;
            } else if (StringUtils.isNullOrBlank(signKey)) {
                if (logger.isTraceEnabled()) {
                    logger.debug("httpCcTokenUpCore: StrUtil.isBlankOrNullStr(signKey) cc=" + cc + " deviceId=" + deviceId);
                }
                return ccTokenCiphertext;
            } else {
                // A blank VCI serial is replaced by the literal text "vciSn", so the URL builder
                // always gets a non-blank value.
                String vciSn = DiagnosticOnlineSettings.getVciSn();
                if (StringUtils.isNullOrBlank(vciSn)) {
                    vciSn = "vciSn";
                }

                String applicationId = AppEnvironment.getApplicationId();
                String applicationVersionName = AppEnvironment.getApplicationVersionName();
                // The current time in milliseconds is passed as the version argument, so each call
                // builds a different URL.
                long version = System.currentTimeMillis();
                
                // The service code, biz code and version all come from one ServiceType constant,
                // so getServiceUrl and the URL builder agree on them.
                String serviceType = ServiceType.COMMON_CONFIG_SERVICE_CC_TOKEN_UP.getServiceCode();
                String moduleName = ServiceType.COMMON_CONFIG_SERVICE_CC_TOKEN_UP.getBizCode();
                String serviceVersion = ServiceType.COMMON_CONFIG_SERVICE_CC_TOKEN_UP.getServiceVersion();
                String diagnosticOnlineServiceUrl = DiagnosticOnlineUtil.getServiceUrl(serviceType, moduleName, serviceVersion);
                Map<String, String> requestHeaderMap = DiagnosticOnlineUtil.createRequestHeaderMap(diagnosticOnlineServiceUrl, null, true, false);
                // signKey goes first into the URL builder, ahead of the fixed literal arguments
                // and an empty list.
                String fullUrl = OnlineUrlHelper.buildRestfulUrl(
                		signKey
                        , diagnosticOnlineServiceUrl
                        , "DiagnosticOnline"
                        , serviceType
                        , moduleName
                        , serviceVersion
                        , vciSn
                        , accessId
                        , applicationId
                        , applicationVersionName
                        , "diagnosticSoftCodes"
                        , "V00.00"
                        , "vin"
                        , version
                        , new ArrayList()
                );
                String accessSecret = DiagnosticOnlineSettings.getAccessSecret();
				java.security.PublicKey publicKeyValue = DiagnosticOnlineUtil.getPublicKey();
                // The signature combines the parsed cc, signKey, device id, stored access secret
                // and public key. Its output is sent as the "ccTokenUpCiphertext" form field.
                ccTokenCiphertext = RequestSigner.sign(
                        cc, signKey, deviceId, accessSecret, publicKeyValue
                );
                
                // Two plain-text form fields make up the POST body: the signed value and the
                // device id.
                List<FormItem> formItems = new ArrayList<FormItem>();
                formItems.add(
                        new FormItem(
                                HttpReturnType.TEXT.getHttpReturnType()
                                , "ccTokenUpCiphertext"
                                , ccTokenCiphertext
                        )
                );
                formItems.add(
                        new FormItem(
                                HttpReturnType.TEXT.getHttpReturnType()
                                , "deviceId"
                                , deviceId
                        )
                );
                
                int connectTimeout = DiagnosticOnlineUtil.getHttpConnectTimeout();
                int readTimeout = DiagnosticOnlineUtil.getHttpReadTimeout();
                // httpPost never throws here, so a failed call arrives as error JSON and goes
                // through the same "data" extraction.
                String resultJsonStr = httpPost(
                        fullUrl
                        , HttpHeaderUtil.toMultiValueMap(requestHeaderMap)
                        , formItems
                        , connectTimeout
                        , readTimeout
                        , HttpReturnType.TEXT.getHttpReturnType()
                );
                if (logger.isTraceEnabled()) {
                    logger.trace("httpCcTokenUpCore: fullUrl=" + fullUrl + " resultJsonStr=" + resultJsonStr);
                }
                Map<String, String> resultJsonMap = JsonMapParser.parseJsonObject(
                        resultJsonStr
                );
                // Whatever "data" holds becomes the result; sendWithRetry treats a blank one as a
                // failed attempt.
                ccTokenCiphertext = resultJsonMap.get("data");
            }
            if (logger.isTraceEnabled()) {
                logger.trace("httpCcTokenUpCore: ccTokenCiphertext=" + ccTokenCiphertext);
            }
        } catch (Throwable throwable) {
            // Resets to "" so a half-finished attempt is not mistaken for a token and
            // sendWithRetry retries.
            ccTokenCiphertext = "";
            logger.fatal("httpCcTokenUpCore: throwable accessId=" + accessId, throwable);
        }

        return ccTokenCiphertext;
    }

    /**
     * Tries three sources in order: the class named by the request's "urlWebViewIntentClass"
     * config, then the application's diagnostic activity class, then
     * DiagnosticOnlineBaseWebViewActivity. A class that fails to load is logged and the next
     * source is tried, so the result is never null.
     */
    private static Class<?> getUrlWebViewIntentClass(DosHttpRequest dosHttpRequest) {
        Class<?> urlWebViewIntentClass = null;
        if (dosHttpRequest != null && dosHttpRequest.configs != null && dosHttpRequest.configs.containsKey("urlWebViewIntentClass")) {
            String configStr = dosHttpRequest.configs.get("urlWebViewIntentClass");
            if (!StringUtils.isBlank(configStr)) {
                try {
                    urlWebViewIntentClass = ClassLoaderUtil.loadClassByName(configStr);
                } catch (Throwable throwable) {
                    logger.fatal("getUrlWebViewIntentClass: urlWebViewIntentClass=" + configStr, throwable);
                }
            }
        }
        if (urlWebViewIntentClass == null) {
            urlWebViewIntentClass = AppEnvironment.getDiagnosticActivityClass();
        }
        if (urlWebViewIntentClass == null) {
                urlWebViewIntentClass = DiagnosticOnlineBaseWebViewActivity.class;
        }
        return urlWebViewIntentClass;
    }


    /**
     * 从诊断在线共享数据中获取数据。
     *
     * @param name key。
     * @return 对应值，出错时返回空字符串。
     */
    public static String getValueFromDiagnosticOnlineSharedData(String name) {
        // The empty-string default covers only exceptions; a null returned by getStringValue is
        // passed through as is.
        String value = "";
        try {
            value = DiagnosticOnlineSettings.getStringValue(name);
        } catch (Throwable e) {
            logger.fatal(
                    "getValueFromDiagnosticOnlineSharedData(String name): name="
                            + name, e
            );
        }
        if (logger.isTraceEnabled()) {
            logger.debug("getValueFromDiagnosticOnlineSharedData: name=" + name + " value=" + value);
        }
        return value;
    }

    /**
     * 从共享数据中获取数据。
     *
     * @param name key。
     * @return 对应值，出错时返回空字符串。
     */
    public static String getValueFromShareData(String name) {
        // As above: only exceptions give "", and a null from getShareDataStringValue is returned
        // unchanged.
        String value = "";
        try {
            value = DiagnosticOnlineSettings.getShareDataStringValue(name);
        } catch (Throwable e) {
            logger.fatal(
                    "getValueFromShareData(String name): name="
                            + name, e
            );
        }
        if (logger.isTraceEnabled()) {
            logger.debug("getValueFromShareData: name=" + name + " value=" + value);
        }
        return value;
    }


    /**
     * 发送请求。
     *
     * @param dosHttpRequestBufferStr dos http请求缓存字符串。
     * @return 返回Json字符串。
     */
    public static String send(String dosHttpRequestBufferStr) {
        // Public entry point. It parses the buffer, runs before-send hooks for each request,
        // builds the reply, then runs after-send hooks for each request. Hooks are created fresh
        // by class name on every call. Every Throwable, including a parse failure, is logged and
        // converted to error JSON.
        try {
            if (logger.isTraceEnabled()) {
                logger.debug("DiagnosticOnlineBusiness.send: dosHttpRequestBufferStr=" + dosHttpRequestBufferStr);
            }
            List<DosHttpRequest> dosHttpRequestList = DosHttpBusiness.parseRequestList(dosHttpRequestBufferStr);
            int dosHttpRequestListSize = dosHttpRequestList.size();
            String dosHttpBeforeSendClassNames = null;
            int dosHttpBeforeSendClassNameArrLength = -1;

            for (int i = 0; i < dosHttpRequestListSize; i++) {
                DosHttpRequest dosHttpRequest = dosHttpRequestList.get(i);
                // A null element has no configs and runs no hooks. The null itself is reported
                // later by buildBatchResponse or sendSingle.
                Map<String, String> configsTemp = dosHttpRequest == null ? Collections.<String, String>emptyMap() : dosHttpRequest.configs;
                if (configsTemp != null) {
                    dosHttpBeforeSendClassNames = configsTemp.get("dosHttpBeforeSendClassNames");
                    if (!StringUtils.isNullOrBlank(dosHttpBeforeSendClassNames)) {
                        dosHttpBeforeSendClassNames = StringUtils.trimNullLiteral(dosHttpBeforeSendClassNames);
                        // The config is a comma-separated list of class names, run in order.
                        // Entries that are null or blank after trimNullLiteral are skipped.
                        // Example: "a.X, ,b.Y" runs a.X then b.Y.
                        String[] dosHttpBeforeSendClassNameArr = dosHttpBeforeSendClassNames.split(",");
                        dosHttpBeforeSendClassNameArrLength = dosHttpBeforeSendClassNameArr == null ? -1 : dosHttpBeforeSendClassNameArr.length;
                        if (logger.isTraceEnabled()) {
                            logger.debug("DiagnosticOnlineBusiness.send: dosHttpBeforeSendClassNames=" + dosHttpBeforeSendClassNames + " dosHttpBeforeSendClassNameArrLength=" + dosHttpBeforeSendClassNameArrLength);
                        }

                        for (int j = 0; j < dosHttpBeforeSendClassNameArrLength; j++) {
                            String dosHttpBeforeSendClassName = dosHttpBeforeSendClassNameArr[j];
                            dosHttpBeforeSendClassName = StringUtils.trimNullLiteral(dosHttpBeforeSendClassName);
                            if (!StringUtils.isNullOrBlank(dosHttpBeforeSendClassName)) {
                                try {
                                    // Before-send hooks get the request itself, so their changes
                                    // feed into signing and URL building. A hook that fails to
                                    // load or throws is logged and skipped, and the others still
                                    // run.
                                    DosHttpBeforeSend dosHttpBeforeSend = (DosHttpBeforeSend) ReflectionUtils.newInstanceByName(dosHttpBeforeSendClassName);
                                    dosHttpBeforeSend.beforeSend(dosHttpRequest);
                                } catch (Throwable throwable) {
                                    logger.fatal("DiagnosticOnlineBusiness.send: dosHttpBeforeSendClassNameArr[" + j + "]=" + dosHttpBeforeSendClassName, throwable);
                                }
                            }
                        }
                    }
                }
            }
            
            // After-send hooks run even when this returns error JSON, so they see failures too.
            String returnJson = buildBatchResponse(dosHttpRequestList);
            String dosHttpAfterSendClassNames = null;
            int dosHttpAfterSendClassNameArrLength = -1;
            // Hooks are read per request. For a 3-request batch where every request names the same
            // after-send hook, that hook runs 3 times over the reply in sequence.
            for (int i = 0; i < dosHttpRequestListSize; i++) {
                DosHttpRequest dosHttpRequest = dosHttpRequestList.get(i);
                Map<String, String> configsTemp = dosHttpRequest == null ? Collections.<String, String>emptyMap() : dosHttpRequest.configs;
                if (configsTemp != null) {
                    dosHttpAfterSendClassNames = configsTemp.get("dosHttpAfterSendClassNames");
                    if (!StringUtils.isNullOrBlank(dosHttpAfterSendClassNames)) {
                        dosHttpAfterSendClassNames = StringUtils.trimNullLiteral(dosHttpAfterSendClassNames);
                        String[] dosHttpAfterSendClassNameArr = dosHttpAfterSendClassNames.split(",");
                        dosHttpAfterSendClassNameArrLength = dosHttpAfterSendClassNameArr == null ? -1 : dosHttpAfterSendClassNameArr.length;
                        if (logger.isTraceEnabled()) {
                            logger.debug("DiagnosticOnlineBusiness.send: dosHttpAfterSendClassNames=" + dosHttpAfterSendClassNames + " dosHttpAfterSendClassNameArrLength=" + dosHttpAfterSendClassNameArrLength);
                        }

                        for (int j = 0; j < dosHttpAfterSendClassNameArrLength; j++) {
                            String dosHttpAfterSendClassName = dosHttpAfterSendClassNameArr[j];
                            dosHttpAfterSendClassName = StringUtils.trimNullLiteral(dosHttpAfterSendClassName);
                            if (!StringUtils.isNullOrBlank(dosHttpAfterSendClassName)) {
                                try {
                                    DosHttpAfterSend dosHttpAfterSend = (DosHttpAfterSend) ReflectionUtils.newInstanceByName(dosHttpAfterSendClassName);
                                    // Each hook gets the previous hook's output, so the final
                                    // reply is the last hook's return value. A throwing hook
                                    // leaves returnJson as it was before that hook.
                                    returnJson = dosHttpAfterSend.afterSend(dosHttpRequest, returnJson);
                                } catch (Throwable e) {
                                    logger.fatal("DiagnosticOnlineBusiness.send: dosHttpAfterSendClassNameArr[" + j + "]=" + dosHttpAfterSendClassName, e);
                                }
                            }
                        }
                    }
                }
            }
            return returnJson;
        } catch (Throwable throwable) {
            logger.fatal("DiagnosticOnlineBusiness.send: dosHttpRequestBufferStr=" + dosHttpRequestBufferStr, throwable);
            return ResponseConverter.convertException(throwable);
        }
    }

}
