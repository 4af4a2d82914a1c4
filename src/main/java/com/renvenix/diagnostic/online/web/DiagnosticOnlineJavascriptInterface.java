/*
 * Bridges a WebView page and the app. Two static helpers inject JavaScript into the loaded page,
 * and the @JavascriptInterface instance methods can be called by page scripts.
 * removeYuanzhengOnHrefClick turns links whose onclick calls Yuanzheng.onHrefClick into plain href
 * links. attachSignInfoToFormAction runs only for hosts matched by the settings list; it rewrites
 * form actions by calling back into attachSignInfoToTraditionalUrl, which the script expects under
 * the name diagnosticOnlineAndroid. That method resolves URLs through DiagnosticOnlineUtil with
 * the held DosHttpRequest, and the remaining bridge methods log page content or show a toast.
 */
package com.renvenix.diagnostic.online.web;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.a.http.HttpClient2;
import com.app.util.StringUtils;
import com.app.util.UrlUtils;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineSettings;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineUtil;
import com.renvenix.diagnostic.online.config.ToastUtil;
import com.renvenix.diagnostic.online.request.DosHttpRequest;

public class DiagnosticOnlineJavascriptInterface {
	
	private static final String className = "com.renvenix.diagnostic.online.web.DiagnosticOnlineJavascriptInterface";
	
	private static Logger logger = LogFactory.getLog(DiagnosticOnlineJavascriptInterface.class.getName());
	
	final String url;
	
	/**
	 * The activity that isOk's toasts are shown on.
	 */
	private final Activity activity;
	
    /**
     * Passed to DiagnosticOnlineUtil.resolveUrl on each attachSignInfoToTraditionalUrl call.
     */
    private final DosHttpRequest dosHttpRequest;

    /**
     * 构造函数
     * @param url 页面地址
     * @param activity Activity
     * @param dosHttpRequest 用于解析地址的Request
     */
	public DiagnosticOnlineJavascriptInterface(String url, Activity activity, DosHttpRequest dosHttpRequest) {
		this.url = url;
		this.activity = activity;
		this.dosHttpRequest = dosHttpRequest;
	}
	
	/**
	 * 移除HTML里面的Yuanzheng.onHrefClick
	 * @param webView
	 */
	public static void removeYuanzhengOnHrefClick(WebView webView) {
		// A null WebView is logged and the call does nothing.
		if (webView == null) {
        	logger.log(new StringBuilder(80).append("DiagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick: webView=").append(webView).toString());
            return;
        }
        String url = webView.getUrl();
        if (logger.isTraceEnabled()) {
            logger.debug(new StringBuilder(80).append("DiagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick: webViewUrl=").append(url).append(" originalUrl=").append(webView.getOriginalUrl()).toString());
        }
		
		// The script takes the text between Yuanzheng.onHrefClick(' and the next ') as the link
		// target; 23 is the length of that opening pattern. So
		// onclick="Yuanzheng.onHrefClick('/a/b')" becomes href /a/b, and the onclick is replaced
		// by an empty function. Anchors without onclick test the string "null", which never
		// matches, and are left alone.
		String javascriptCode = new StringBuilder(1000)
				.append("javascript:(function(){\r\n")
				.append("  var hyperlinkElementArr = document.getElementsByTagName(\"a\");\r\n")
				.append("  var hyperlinkElementArrLength = (hyperlinkElementArr ? hyperlinkElementArr.length : -1);\r\n")
				.append("  for (var i = 0; i < hyperlinkElementArrLength; i++) {\r\n")
				.append("    var onclickNode = hyperlinkElementArr[i].getAttributeNode(\"onclick\");\r\n")
				.append("    var onclickNodeValue = (onclickNode ? onclickNode.nodeValue : \"null\");\r\n")
				.append("    var startIndex = onclickNodeValue.indexOf(\"Yuanzheng.onHrefClick('\");\r\n")
				.append("    if (startIndex <= -1) {\r\n")
				.append("      continue;\r\n")
				.append("    }\r\n")
				.append("    startIndex = startIndex + 23;\r\n")
				.append("    var endIndex = onclickNodeValue.indexOf(\"')\", startIndex);\r\n")
				.append("    var hrefValue = onclickNodeValue.substring(startIndex, endIndex);\r\n")
				.append("    hyperlinkElementArr[i].onclick = new Function();\r\n")
				.append("    hyperlinkElementArr[i].href = hrefValue;\r\n")
				.append("  }\r\n")
				.append("})()\r\n")
				.toString();
        if (logger.isTraceEnabled()) {
            logger.debug(new StringBuilder(80).append("DiagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick: webViewUrl=").append(url).append(" javascriptCode=").append(javascriptCode).toString());
        }
        // From API 19 on, evaluateJavascript runs the script in the current page. Older versions
        // run the same javascript: URL through loadUrl.
        if (Build.VERSION.SDK_INT >= 19) { //Build.VERSION_CODES.KITKAT
			webView.evaluateJavascript(javascriptCode, null);
		} else {
			webView.loadUrl(javascriptCode);
		}
	}
	
	/**
	 * 为HTML里面表单的action附加签名信息(仅限信任的主机)
	 * @param webView
	 */
	public static void attachSignInfoToFormAction(WebView webView) {
		if (webView == null) {
        	logger.log(new StringBuilder(80).append("DiagnosticOnlineJavascriptInterface.attachSignInfoToFormAction: webView=").append(webView).toString());
            return;
        }
        String url = webView.getUrl();
        if (logger.isTraceEnabled()) {
            logger.debug(new StringBuilder(80).append("DiagnosticOnlineJavascriptInterface.attachSignInfoToFormAction: webViewUrl=").append(url).append(" originalUrl=").append(webView.getOriginalUrl()).toString());
        }
        
        String host = UrlUtils.getHost(url);
        String trustHosts = DiagnosticOnlineSettings.getDosTrustHosts();
        // Nothing is injected if the page host is blank, the configured host list is blank, or
        // HttpClient2.hostMatches rejects the host.
        if((StringUtils.isBlank(host)) || (StringUtils.isBlank(trustHosts)) || (!HttpClient2.hostMatches(trustHosts, host))) { //不在信任的主机内，不附加签名信息
            return;
        }

		// The script alerts and stops if the bridge object or its method is missing. It skips
		// forms whose action is empty or the literal "null", and actions that already hold ?sign=
		// or &sign=, so running it twice does not sign an action again. Every other action is
		// replaced by the URL returned for window.location.href and that action.
		String javascriptCode = new StringBuilder(1000)
				.append("javascript:(function(){\r\n")
				.append("  if(typeof(diagnosticOnlineAndroid) == 'undefined'){\r\n")
				.append("      alert(\"HTML diagnosticOnlineAndroid object is not exists!!!\");\r\n")
				.append("      return;\r\n")
				.append("  } else if(typeof(diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl) == 'undefined'){\r\n")
				.append("      alert(\"HTML diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl function is not exists!!!\");\r\n")
				.append("      return;\r\n")
				.append("  }\r\n")
				.append("  var formElementArr = document.getElementsByTagName(\"form\");\r\n")
				.append("  var formElementArrLength = (formElementArr ? formElementArr.length : -1);\r\n")
				.append("  for (var i = 0; i < formElementArrLength; i++) {\r\n")
				.append("    var actionNode = formElementArr[i].getAttributeNode(\"action\");\r\n")
				.append("    var actionNodeValue = (actionNode ? actionNode.nodeValue : \"\");\r\n")
                .append("    if (actionNodeValue==\"\" || typeof(actionNodeValue) == \"undefined\"  || actionNodeValue == \"null\") {\r\n")
				.append("      continue;\r\n")
				.append("    }\r\n")
				.append("    var startIndex0 = actionNodeValue.indexOf(\"?sign=\");\r\n")
				.append("    var startIndex1 = actionNodeValue.indexOf(\"&sign=\");\r\n")
				.append("    if (startIndex0 >= 0 || startIndex1 >=0 ) {\r\n")
				.append("      continue;\r\n")
				.append("    }\r\n")
				.append("    var newUrl = diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl(window.location.href, actionNodeValue);\r\n")
				.append("    formElementArr[i].action = newUrl;\r\n")
				.append("  }\r\n")
				.append("})()\r\n")
				.toString();
        if (logger.isTraceEnabled()) {
            logger.debug(new StringBuilder(80).append("DiagnosticOnlineJavascriptInterface.attachSignInfoToFormAction: webViewUrl=").append(url).append(" javascriptCode=").append(javascriptCode).toString());
        }
        if (Build.VERSION.SDK_INT >= 19) { //Build.VERSION_CODES.KITKAT
			webView.evaluateJavascript(javascriptCode, null);
		} else {
			webView.loadUrl(javascriptCode);
		}
	}
	
	@JavascriptInterface
    public String attachSignInfoToTraditionalUrl(String parentUrl, String url) {
    	// Android calls bridge methods on a background thread, not the UI thread. The resolved URL
    	// is returned unchanged to the injected script, which sets it as the form action.
    	String newUrl = DiagnosticOnlineUtil.resolveUrl(parentUrl, url, dosHttpRequest);
        if (logger.isTraceEnabled()) {
            logger.debug(new StringBuilder(80).append("attachSignInfoToTraditionalUrl: parentUrl=").append(parentUrl).append(" url=").append(url).append(" newUrl=").append(newUrl).append(" this.dosHttpRequest=").append(dosHttpRequest).toString());
        }
    	return newUrl;
    }
    
	@JavascriptInterface
	public String getWebViewContent(String url, String mimeType, String content) {
		// Only logs and echoes the content back. -1 marks null content in the log, and the logged
		// content goes through truncateWithSuffix with a limit of 200.
		int contentLength = (content==null ? -1 : content.length());
		if (logger.isTraceEnabled()) {
			logger.debug(new StringBuilder(80).append("DiagnosticOnlineJavascriptInterface.getWebViewContent: url=").append(url).append(" contentType=").append(mimeType).append(" contentLength=").append(contentLength).append(" content=").append(StringUtils.truncateWithSuffix(200, "......", content)).toString());
		}
		return content;
	}
	
	@JavascriptInterface
    public void isOk(String message){
		logger.debug(new StringBuilder(80).append("DiagnosticOnlineJavascriptInterface.isOk(String msg) msg=").append(message).toString());
		ToastUtil.showToast(this.activity, message);
    }
	


}
