/*
 * Builds one WebView per DosHttpRequest decoded from the launching Intent, places them in a
 * RelativeLayout built in code, and loads each one's service URL with request headers. For each
 * request it resolves a URL from the service, business and version codes and builds an HttpRequest
 * with a signing key pair. Only when the URL's host matches the configured trust host list does it
 * merge in request and URL-derived headers and pick a User-Agent. Each view gets JavaScript
 * settings, a JavaScript bridge object bound to its own request, and client, download and chrome
 * listeners. The webViews list filled in onCreate is what onDestroy tears down and what onKeyDown
 * walks to step back through history.
 */
package com.renvenix.diagnostic.online.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.a.http.HttpClient2;
import com.a.http.HttpHeaderUtil;
import com.a.http.HttpRequest;
import com.daltania.keyvalue.KeyValue;
import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.app.util.StringUtils;
import com.app.util.UrlUtils;
import com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness;
import com.renvenix.diagnostic.online.business.DosHttpBusiness;
import com.renvenix.diagnostic.online.config.AppEnvironment;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineSettings;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineUtil;
import com.renvenix.diagnostic.online.httpcode.HttpReturnCode;
import com.renvenix.diagnostic.online.request.DosHttpRequest;
import com.renvenix.diagnostic.online.web.DiagnosticOnlineJavascriptInterface;
import com.renvenix.diagnostic.online.web.DiagnosticOnlineWebChromeClient;
import com.renvenix.diagnostic.online.web.DiagnosticOnlineWebViewClient;
import com.renvenix.diagnostic.online.web.DiagnosticOnlineWebViewDownloadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 诊断在线版服务基WebView Activity
 */
public class DiagnosticOnlineBaseWebViewActivity extends Activity {
    /**
     * The full class name serves both as the logger name and as the tag for the android.util.Log
     * fallback when setup fails.
     */
    private static final String TAG = DiagnosticOnlineBaseWebViewActivity.class.getName();
    /**
     * Static, so it is shared by all instances of this activity and reassigned by each onCreate
     * that reaches LogFactory.getLog.
     */
    private static Logger logger;

    //-----------------------------------------------------------------------------------------

    /**
     * 在线诊断服务基WebView列表
     */
    private List<WebView> webViews = new ArrayList<WebView>();

    /**
     * 供JavaScript调用的Java类的JavaScript全局变量名称
     */
    private final String jsInterfaceName = "diagnosticOnlineAndroid";

    //-----------------------------------------------------------------------------------------

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Setup failures are only logged through android.util.Log, so the layout is still built
        // after them.
        try {
			/* 初始化Android框架中的基本实体对象 */
            AppEnvironment.setGlobalApplicationContextIfNull(this);
			/* 初始化日志工具类 */
            logger = LogFactory.getLog(TAG);
        } catch (Throwable throwable) {
            Log.e(TAG, "ApplicationInitUtil.init(this)", throwable);
        }

        // The root layout is built in code rather than inflated, and it fills the whole window.
        final RelativeLayout contentView = new RelativeLayout(this);
        final LayoutParams rootViewLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        contentView.setLayoutParams(rootViewLayoutParams);

        setContentView(contentView);

        // size() is called directly on the parser's result, so the parser must return a list,
        // possibly empty, rather than null; an empty list creates no views.
        List<DosHttpRequest> dosHttpRequestList = DosHttpBusiness.parseRequestList(getIntent()
                .getStringExtra("dosHttpRequestList"));

        int dosHttpRequestListSize = dosHttpRequestList.size();

        if (logger.isTraceEnabled()) {
            logger.debug("DiagnosticOnlineBaseWebViewActivity.onCreate: dosHttpRequestListSize=" + dosHttpRequestListSize);
        }

        DosHttpRequest dosHttpRequest = null;

        // Carries the view from the previous iteration so the next view can be aligned to it.
        WebView diagnosticOnlineBaseWebView = null;
        //-----------------------------------------------------------------------

        for (int tmpIndex = 0; tmpIndex < dosHttpRequestListSize; tmpIndex++) {
            dosHttpRequest = dosHttpRequestList.get(tmpIndex);
            if (logger.isTraceEnabled()) {
                logger.debug("DiagnosticOnlineBaseWebViewActivity.onCreate: [" + (tmpIndex + 1) + "/" + dosHttpRequestListSize
                        + "] dosHttpRequest=" + dosHttpRequest);
            }

            // A null entry creates no view and leaves the previous view unchanged, so the next
            // view aligns to the last one actually created.
            if (dosHttpRequest == null) {
                logger.log("DiagnosticOnlineBaseWebViewActivity.onCreate: dosHttpRequestList.get(" + tmpIndex + ") = null");
                continue;
            }

            Context context = AppEnvironment.getGlobalApplicationContext();

            // 其余位置的WebView与上一个WebView底部对齐
            WebView previousWebView = diagnosticOnlineBaseWebView;

            // The application context is used when one has been set; otherwise the activity
            // itself.
            diagnosticOnlineBaseWebView = new WebView(context != null ? context : this);

            // IDs are 100000 plus the request index, e.g. index 2 gets 100002, so the ALIGN_BOTTOM
            // rule below can refer to the previous view; skipped indexes leave gaps in the IDs.
            diagnosticOnlineBaseWebView.setId(100000 + tmpIndex);

            // Every view spans the full width and is 200 pixels high, since LayoutParams sizes are
            // in pixels.
            LayoutParams diagnosticOnlineBaseWebViewParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    200);

            // Index 0 goes to the top, 1 to the center and 3 to the bottom; every other index,
            // e.g. 2 or 4, shares its bottom edge with the previously created view, so with equal
            // heights the two occupy the same area.
            if (tmpIndex == 0) {
                diagnosticOnlineBaseWebViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (tmpIndex == 1) {
                diagnosticOnlineBaseWebViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (tmpIndex == 3) {
                diagnosticOnlineBaseWebViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (previousWebView != null) {
                diagnosticOnlineBaseWebViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, previousWebView.getId());
            }

            diagnosticOnlineBaseWebView.setLayoutParams(diagnosticOnlineBaseWebViewParams);

            diagnosticOnlineBaseWebView.setPadding(3, 6, 3, 3);

            // The view is added to the layout and to webViews before any URL checks, so even a
            // view that only shows the error text below is still destroyed and walked by the back
            // key later.
            contentView.addView(diagnosticOnlineBaseWebView);

            webViews.add(diagnosticOnlineBaseWebView);

            // Defaults mean an untrusted host gets no merged headers; its header map holds only
            // the x-requested-with entry added below.
            boolean trustedHost = false;
            Map<String, String> requestHeaderMap = new HashMap<String, String>();

            // The key and the value of the sign pair go into createHttpRequest at different
            // argument positions: the value comes before the URL and the key comes after the VCI
            // serial.
            KeyValue<String, String> kv_sign = DiagnosticOnlineBusiness.getSignKeyPair(dosHttpRequest);
            String serviceCode = dosHttpRequest.serviceCode;
            String bizCode = dosHttpRequest.bizCode;
            String serviceVersion = dosHttpRequest.serviceVersion;

            // A blank service code passes a null URL into createHttpRequest; the URL actually
            // loaded is the one read back from the built request.
            String urlForWebView = StringUtils.isBlank(serviceCode)?null:DiagnosticOnlineUtil.getServiceUrl(serviceCode, bizCode, serviceVersion);

            String dosRestVciSn = DiagnosticOnlineSettings.getVciSn();
            String dosRestApplicationId = AppEnvironment.getApplicationId();
            String dosRestApplicationVersionName = AppEnvironment.getApplicationVersionName();

            int dosRestConnectTimeOut = DiagnosticOnlineUtil.getHttpConnectTimeout();
            int dosRestReadTimeOut = DiagnosticOnlineUtil.getHttpReadTimeout();
            HttpRequest httpRequestForWebView = DosHttpBusiness.createHttpRequest(dosHttpRequest,
                    kv_sign.getValue(), urlForWebView, dosRestVciSn, kv_sign.getKey(), dosRestApplicationId,
                    dosRestApplicationVersionName, dosRestConnectTimeOut, dosRestReadTimeOut);

            urlForWebView = httpRequestForWebView.url;
            // A null or blank URL loads the URL_FORMAT_ERROR JSON text in place of a URL and skips
            // the rest of setup, so that view gets no JavaScript, bridge or clients.
            if (urlForWebView == null || "".equals(urlForWebView.trim())) {
                diagnosticOnlineBaseWebView.loadUrl(HttpReturnCode.URL_FORMAT_ERROR
                        .toJsonStr("DiagnosticOnlineBaseWebViewActivity.onCreate: url=" + urlForWebView));
                continue;
            }

            WebSettings webSettings = diagnosticOnlineBaseWebView.getSettings();
            String host = UrlUtils.getHost(urlForWebView);
            String trustHosts = DiagnosticOnlineSettings.getDosTrustHosts();

            // Both the host and the trust list must be non-blank for a match to be tried;
            // otherwise the host stays untrusted.
            if (!StringUtils.isBlank(host) && !StringUtils.isBlank(trustHosts)) {
                trustedHost = HttpClient2.hostMatches(trustHosts, host);
            }
            if (trustedHost) {
                // Headers from the request are merged first and URL-derived headers second, both
                // with setHeaderIfAbsent, so headers already set by createHttpRequest win, then
                // the request's own, then the URL-derived ones.
                Map<String, String> requestHeadersAfterDosHttpRequest = HttpHeaderUtil.toSingleValueMap(dosHttpRequest.headers);

                if (!requestHeadersAfterDosHttpRequest.isEmpty()) {
                    for (Map.Entry<String, String> kv : requestHeadersAfterDosHttpRequest.entrySet()) {
                        httpRequestForWebView.setHeaderIfAbsent(kv.getKey(), kv.getValue());
                    }
                }

                Map<String, String> headersByUrl = DiagnosticOnlineUtil.createRequestHeaderMap(urlForWebView, null, false, trustedHost);
                if (!headersByUrl.isEmpty()) {
                    for (Map.Entry<String, String> kv : headersByUrl.entrySet()) {
                        httpRequestForWebView.setHeaderIfAbsent(kv.getKey(), kv.getValue());
                    }
                }
                // This snapshot, flattened to one value per name, is the header map handed to
                // loadUrl.
                requestHeaderMap = HttpHeaderUtil.toSingleValueMap(httpRequestForWebView.headers);

                // The User-Agent is looked up case-insensitively, first in the multi-value headers
                // and then in the flattened map; only when both lack it is one generated and also
                // added to the map.
                List<String> userAgentList = HttpHeaderUtil.getValueIgnoreCase(httpRequestForWebView.headers, "User-Agent");
                String userAgent = (String) ((userAgentList != null && !userAgentList.isEmpty())
                        ? userAgentList.get(0) : HttpHeaderUtil.getValueIgnoreCase(requestHeaderMap, "User-Agent"));
                if (userAgent == null) {
                    userAgent = DiagnosticOnlineUtil.getUserAgent(host, trustedHost);
                    if (userAgent != null) {
                        requestHeaderMap.put("User-Agent", userAgent);
                    }
                }
                if (userAgent != null) {
                    webSettings.setUserAgentString(userAgent);
                }
            }

            //清空X-Requested-With
            requestHeaderMap.put("x-requested-with", "");

            //-----------------------------------------------------------------------------------------------------------------------------
            //支持JS脚本调用
            //-----------------------------------------------------------------------------------------------------------------------------
		/* 支持JS */
            webSettings.setJavaScriptEnabled(true);
            // Wide viewport together with overview mode lets a page wider than the view start
            // zoomed out to fit its width.
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            //禁止访问文件
            webSettings.setAllowFileAccess(false);

            // File URLs may neither read other files nor reach other origins, matching the general
            // file access setting just above.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);

            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            webSettings.setDisplayZoomControls(false);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true); //可以缩放

            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            // Each blocked name is removed before the bridge is added below, and a failure on one
            // name is swallowed so the remaining names are still removed.
            java.util.Set<String> blockedJsInterfaceNames = DiagnosticOnlineSettings.getBlockedNames();
            for (String blockedJsInterfaceName : blockedJsInterfaceNames) {
                try {
                    diagnosticOnlineBaseWebView.removeJavascriptInterface(blockedJsInterfaceName);
                } catch (Throwable t) {
                }
            }

            // Both setters are guarded by API level: Safe Browsing is turned off only on API 26
            // and later, and mixed content compatibility mode is set only on API 21 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webSettings.setSafeBrowsingEnabled(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            //-----------------------------------------------------------------------------------------------------------------------------

            DiagnosticOnlineJavascriptInterface dosJavascriptJavaObject
                    = new DiagnosticOnlineJavascriptInterface(jsInterfaceName, this, dosHttpRequest);

            // Each view gets its own bridge object built with its own request, so scripts in
            // different views see different requests.
            diagnosticOnlineBaseWebView.addJavascriptInterface(dosJavascriptJavaObject, jsInterfaceName);

            //-----------------------------------------------------------------------------------------------------------------------------

            diagnosticOnlineBaseWebView.setWebViewClient(new DiagnosticOnlineWebViewClient(dosJavascriptJavaObject, this, dosHttpRequest));
            // The download and chrome clients receive only the activity, not the request.
            diagnosticOnlineBaseWebView.setDownloadListener(new DiagnosticOnlineWebViewDownloadListener(this));
            diagnosticOnlineBaseWebView.setWebChromeClient(new DiagnosticOnlineWebChromeClient(this));
            if (logger.isTraceEnabled()) {
                logger.debug("DiagnosticOnlineBaseWebViewActivity.onCreate: WebView diagnosticOnlineBaseWebView.getId()=" + diagnosticOnlineBaseWebView.getId()
                        + " diagnosticOnlineBaseWebView.hashCode()=" + diagnosticOnlineBaseWebView.hashCode()
                        + " url=" + urlForWebView
                        + " requestHeaderMap=" + requestHeaderMap);
            }
            //-----------------------------------------------------------------------

            diagnosticOnlineBaseWebView.loadUrl(urlForWebView, requestHeaderMap);

            //-----------------------------------------------------------------------
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The size is read once; destroyedCount counts only non-null views.
        int diagnosticOnlineBaseWebViewsSize = webViews.size();
        int destroyedCount = 0;

        try {
            WebView webView = null;

            for (int tmpIndex = 0; tmpIndex < diagnosticOnlineBaseWebViewsSize; tmpIndex++) {
                webView = webViews.get(tmpIndex);
                if (webView != null) {
                    destroyedCount++;
                    // For the first non-null view, its parent, the root layout, is cleared, which
                    // detaches every WebView at once; later views then have no parent, so this
                    // runs only once.
                    if (destroyedCount == 1) {
                        ViewGroup parentView = (ViewGroup) webView.getParent();
                        if (parentView != null) {
                            parentView.removeAllViews();
                        }
                    }
                    // Child views are removed before destroy is called on each WebView.
                    webView.removeAllViews();
                    webView.destroy();
                }
            }
        } catch (Throwable throwable) {
            // A throwable ends the loop, so views after the failing one are not destroyed; it is
            // only logged.
            logger.fatal("DiagnosticOnlineBaseWebViewActivity.onDestroy: throwable=", throwable);
        }
    }

    /**
     * With the back key, every view that has history steps back one page; e.g. with three views of
     * which two have history, both go back and the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (logger.isTraceEnabled()) {
            logger.debug("DiagnosticOnlineBaseWebViewActivity.onKeyDown: keyCode=" + keyCode);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int diagnosticOnlineBaseWebViewsSize = webViews.size();
            if (logger.isTraceEnabled()) {
                logger.debug("DiagnosticOnlineBaseWebViewActivity.onKeyDown: diagnosticOnlineBaseWebViewsSize=" + diagnosticOnlineBaseWebViewsSize);
            }
            int goBackCount = 0;
            try {
                WebView webView = null;

                for (int tmpIndex = 0; tmpIndex < diagnosticOnlineBaseWebViewsSize; tmpIndex++) {
                    webView = webViews.get(tmpIndex);
                    if (logger.isTraceEnabled()) {
                        logger.debug("DiagnosticOnlineBaseWebViewActivity.onKeyDown: [" + (tmpIndex + 1) + "/" + diagnosticOnlineBaseWebViewsSize
                                + "] webView=" + (webView == null ? "webView=null" : "webView.canGoBack()=" + webView.canGoBack()));
                    }
                    if (webView != null && webView.canGoBack()) {
                        goBackCount++;
                        webView.goBack();
                    }
                }
            } catch (Throwable throwable) {
                logger.fatal("DiagnosticOnlineBaseWebViewActivity.onKeyDown: throwable=", throwable);
            }
            // If no view could go back, the default handling runs, which normally finishes the
            // activity.
            if (goBackCount <= 0) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
