/*
 * Hooks a WebView's navigation, page-finish and error callbacks. Both shouldOverrideUrlLoading
 * overloads build a request-header map and pass the URL to one core routine. That routine sends
 * three app URL schemes to an external activity. For other URLs it may rebuild the link with
 * signing parameters taken from the current page's URL, then loads the result itself. After each
 * page finishes, injected script passes the page's HTML back through the JavaScript interface
 * object. Load and HTTP errors are only logged, while SSL errors cancel the load and show a
 * dialog.
 */
package com.renvenix.diagnostic.online.web;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import android.support.annotation.RequiresApi;

import com.daltania.log.Logger;
import com.a.http.HttpClient2;
import com.app.util.StringUtils;
import com.app.util.UrlUtils;
import com.daltania.keyvalue.KeyValue;
import com.daltania.log.LogFactory;
import com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness;
import com.renvenix.diagnostic.online.config.AppEnvironment;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineSettings;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineUtil;
import com.renvenix.diagnostic.online.config.OnlineUrlHelper;
import com.renvenix.diagnostic.online.request.DosHttpRequest;

import java.util.Map;

/**
 * 自定义WebViewClient类。
 */
public class DiagnosticOnlineWebViewClient extends WebViewClient {
    private static final String TAG = DiagnosticOnlineWebViewClient.class.getName();
    private static final Logger logger = LogFactory.getLog(DiagnosticOnlineWebViewClient.class.getName());

    private final Context context;
    private final DiagnosticOnlineJavascriptInterface javascriptInterface;
    /**
     * Used only to obtain the signing key pair when a trusted link is rebuilt.
     */
    private final DosHttpRequest account;

    /**
     * 构造器。
     *
     * @param javascriptInterface JavaScript接口类。
     * @param context             Context上下文。
     */
    public DiagnosticOnlineWebViewClient(final DiagnosticOnlineJavascriptInterface javascriptInterface, final Context context, final DosHttpRequest account) {
        this.javascriptInterface = javascriptInterface;
        this.context = context;
        this.account = account;
    }

    /**
     * Returns true on every path, so the WebView never handles the navigation itself. This method
     * either starts an external activity or calls loadUrl with the possibly rewritten URL and the
     * header map. The header map is modified here, so callers pass a fresh map each time.
     */
    private boolean shouldOverrideUrlLoadingCore(final WebView webView, final String url, final Map<String, String> parameterRequestHeaderMap) {
        String newUrl = url;
        final String webViewUrl = webView.getUrl();

        // These schemes go to an external activity. True is returned even when no activity exists,
        // which keeps the WebView from trying to load a scheme it cannot handle.
        if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mqqapi://")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                logger.debug("shouldOverrideUrlLoadingCore: no activity to view url=" + url);
            }
            return true;
        }

        final String host = UrlUtils.getHost(url);
        final WebSettings webSettings = webView.getSettings();
        final String trustHost = DiagnosticOnlineSettings.getDosTrustHosts();

        // A blank host, no configured trust hosts, or a host that hostMatches rejects puts an
        // empty "x-requested-with" value into the headers and skips re-signing. For example, a
        // link to a host outside the configured list keeps its URL unchanged and gets only the
        // header entry.
        if (StringUtils.isBlank(host) || StringUtils.isBlank(trustHost) || !HttpClient2.hostMatches(trustHost, host)) {
            parameterRequestHeaderMap.put("x-requested-with", "");
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("shouldOverrideUrlLoadingCore: webView.getId()=" + webView.getId() + " webView.hashCode()=" + webView.hashCode() + " requestId=" + parameterRequestHeaderMap.get("requestid") + " host=" + host + " url=" + url + " webViewUrl=" + webViewUrl + " parameterRequestHeaderMap=" + parameterRequestHeaderMap + " webSettings.getUserAgentString()=" + webSettings.getUserAgentString());
            }

            // Any exception while rebuilding is logged and leaves newUrl as the original url, so
            // navigation still goes ahead.
            try {
                // 未带签名的受信任链接需要重新签名
                if (url.indexOf("&sign=") < 0 && url.indexOf("?sign=") < 0) {
                    // The service, biz code and version come from the page currently shown
                    // (webViewUrl), not from the clicked link. If any of the three is blank, the
                    // link is loaded unchanged.
                    final Map<String, Object> tempRequestParameterMap = OnlineUrlHelper.parseDiagnosticUrl(webViewUrl);
                    final String tempServiceCode = OnlineUrlHelper.getServiceCode(tempRequestParameterMap);
                    final String tempBizCode = OnlineUrlHelper.getBizCode(tempRequestParameterMap);
                    final String tempServiceVersion = OnlineUrlHelper.getServiceVersion(tempRequestParameterMap);

                    if (!StringUtils.isBlank(tempServiceCode) && !StringUtils.isBlank(tempBizCode) && !StringUtils.isBlank(tempServiceVersion)) {
                        // The pair's value becomes the first argument of buildQueryUrl and its key
                        // the eighth.
                        final KeyValue<String, String> tempAuthInfoPair = DiagnosticOnlineBusiness.getSignKeyPair(account);

                        final String tempHost = UrlUtils.getSchemeHost(url);
                        // The link's own query goes with its path.
                        final String tempPath = UrlUtils.getPathAndQuery(url);
                        final String appKey = AppEnvironment.getApplicationId();
                        final String appVersion = AppEnvironment.getApplicationVersionName();
                        final String serialVoList = OnlineUrlHelper.getDiagnosticSoftCodes(tempRequestParameterMap);
                        final String softwareVersionList = OnlineUrlHelper.getDiagnosticSoftVersions(tempRequestParameterMap);
                        final String tempVin = OnlineUrlHelper.getVin(tempRequestParameterMap);

                        final String vciSn = DiagnosticOnlineSettings.getVciSn();

                        final String queryParameter = null;
                        // Each rebuild carries the current time in milliseconds, so two clicks on
                        // the same link produce different URLs.
                        final long timestamp = System.currentTimeMillis();
                        final String signature = null;
                        final String tempNewUrl = OnlineUrlHelper.buildQueryUrl(tempAuthInfoPair.getValue(), tempHost, queryParameter, null, null, tempPath, vciSn, tempAuthInfoPair.getKey(), appKey, appVersion, serialVoList, softwareVersionList, tempVin, timestamp, null);
                        newUrl = tempNewUrl;
                    }
                }
            } catch (Exception e) {
                logger.error("shouldOverrideUrlLoadingCore url=" + url, e);
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("shouldOverrideUrlLoadingCore: webView.getId()=" + webView.getId() + " webView.hashCode()=" + webView.hashCode() + " requestId=" + parameterRequestHeaderMap.get("requestid") + " url=" + url + " webViewUrl=" + webViewUrl + " newUrl=" + newUrl + " parameterRequestHeaderMap=" + parameterRequestHeaderMap + " webSettings.getUserAgentString()=" + webSettings.getUserAgentString());
        }

        // An empty map uses the single-argument loadUrl, so no extra headers are sent.
        if (parameterRequestHeaderMap == null || parameterRequestHeaderMap.isEmpty()) {
            webView.loadUrl(newUrl);
        } else {
            webView.loadUrl(newUrl, parameterRequestHeaderMap);
        }

        return true;
    }

    /**
     * Does its work only when a JavaScript interface was supplied. It runs two static page fixes
     * on the WebView. It then builds a javascript: URL that calls getWebViewContent on the object
     * named by javascriptInterface.url, passing the location, content type and full outer HTML.
     */
    @Override
    public void onPageFinished(final WebView webView, final String url) {
        super.onPageFinished(webView, url);

        final String webViewUrl = webView.getUrl();
        if (logger.isDebugEnabled()) {
            logger.debug("onPageFinished: webView.getId()=" + webView.getId() + " webView.hashCode()=" + webView.hashCode() + " url=" + url + " webViewUrl=" + webViewUrl);
        }

        if (null != javascriptInterface) {
            DiagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick(webView);
            DiagnosticOnlineJavascriptInterface.attachSignInfoToFormAction(webView);

            // 将页面内容回传给JavaScript接口
            final String javaScriptUrl = new StringBuilder(1000).append("javascript:(function(){ ")
                    .append(javascriptInterface.url)
                    .append(".getWebViewContent(window.location.href,document.contentType, document.documentElement.outerHTML);")
                    .append("})()").toString();

            // API 19 and up evaluate the script directly with no result callback. Older versions
            // load it as a javascript: URL.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                webView.evaluateJavascript(javaScriptUrl, null);
            } else {
                webView.loadUrl(javaScriptUrl);
            }
        }
    }

    /**
     * Older error callback: it only logs the failing URL next to the page URL, then defers to the
     * default handling.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        final String webViewUrl = webView.getUrl();
        logger.warn("onReceivedError(WebView webView, int errorCode, String description, String failingUrl): failingUrl=" + failingUrl + " webViewUrl=" + webViewUrl + " errorCode=" + errorCode + " description=" + description);
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    /**
     * API 23 form of the error callback, with the same logging as the older form, built from the
     * request and error objects.
     */
    @Override
    @RequiresApi(23)
    public void onReceivedError(final WebView webView, final WebResourceRequest request, final WebResourceError error) {
        final String webViewUrl = webView.getUrl();
        final int errorCode = error.getErrorCode();
        final String description = error.getDescription().toString();
        final String url = request.getUrl().toString();
        logger.warn("onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError): url=" + url + " webViewUrl=" + webViewUrl + " errorCode=" + errorCode + " description=" + description);
        super.onReceivedError(webView, request, error);
    }

    /**
     * Logs HTTP error statuses, which can come from the main page or from any subresource the
     * request names, and leaves the page loading as it is.
     */
    @Override
    @RequiresApi(21)
    public void onReceivedHttpError(final WebView webView, final WebResourceRequest request, final WebResourceResponse errorResponse) {
        final String webViewUrl = webView.getUrl();
        final String url = request.getUrl().toString();
        final int statusCode = errorResponse.getStatusCode();
        final String reasonPhrase = errorResponse.getReasonPhrase();
        logger.warn("onReceivedHttpError: url=" + url + " webViewUrl=" + webViewUrl + " statusCode=" + statusCode + " reasonPhrase=" + reasonPhrase);
        super.onReceivedHttpError(webView, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(final WebView webView, final SslErrorHandler handler, final SslError sslError) {
        // The WebView and the error are null-checked only for the log text.
        final String webViewUrl = null == webView ? "null" : webView.getUrl();
        logger.warn(new StringBuilder("onReceivedSslError: SSL Certificate Invalid. sslError.getUrl()=").append(null == sslError ? "" : sslError.getUrl()).append(" webViewUrl=").append(webViewUrl).append(" sslError=").append(sslError).toString());

        // 证书无效的页面不加载, 只告知用户
        handler.cancel();
        // The dialog has a single Cancel button with no listener, so clicking it only dismisses
        // the dialog. The page stays cancelled.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Error: SSL Certificate Invalid");
        builder.setNegativeButton("Cancel", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * API 21 entry: the header map is built from the request's own headers before it goes to the
     * core routine.
     */
    @RequiresApi(21)
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest request) {
        final String url = request.getUrl().toString();
        final Map<String, String> parameterRequestHeaderMap = DiagnosticOnlineUtil.createRequestHeaderMap(url,request.getRequestHeaders(),false,true);
        if (logger.isDebugEnabled()) {
            logger.debug("shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest): url=" + url + " webView.getUrl()=" + webView.getUrl() + " webView.getOriginalUrl()=" + webView.getOriginalUrl() + " webResourceRequest.getRequestHeaders()=" + request.getRequestHeaders() + " newRequestHeaderMap=" + parameterRequestHeaderMap);
        }
        return this.shouldOverrideUrlLoadingCore(webView, url, parameterRequestHeaderMap);
    }

    /**
     * Deprecated entry: this overload has no request headers, so the header map is built from the
     * URL alone.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        if (logger.isDebugEnabled()) {
            logger.debug("shouldOverrideUrlLoading(WebView webView, String url): url=" + url + " webView.getUrl()=" + webView.getUrl() + " webView.getOriginalUrl()=" + webView.getOriginalUrl());
        }
        return this.shouldOverrideUrlLoadingCore(webView, url, DiagnosticOnlineUtil.createRequestHeaderMap(url));
    }
}
