/*
 * Opens each download the WebView reports in an external activity instead of saving the file in
 * the app. The user agent, disposition, MIME type and length are only logged; just the URL is
 * passed on in a view intent.
 */
package com.renvenix.diagnostic.online.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.daltania.log.Logger;
import com.daltania.log.LogFactory;

public class DiagnosticOnlineWebViewDownloadListener implements DownloadListener {
    private static final String TAG =  DiagnosticOnlineWebViewDownloadListener.class.getName();
    private static Logger logger = LogFactory.getLog(DiagnosticOnlineWebViewDownloadListener.class.getName());

    /**
     * 用于启动下载Activity的context。
     */
    private final Context context;

    public DiagnosticOnlineWebViewDownloadListener(Context context) {
        this.context = context;
    }

    /**
     * 文件下载监听方法。
     *
     * @param url 待下载文件的URL地址。
     * @param userAgent 用户浏览器userAgent。
     * @param contentDisposition 下载文件的内容处理方式。
     * @param mimeType 下载文件的文件类型。
     * @param contentLength 下载文件的长度。
     */
    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, long contentLength) {
        if (logger.isDebugEnabled()) {
            logger.debug("onDownloadStart: url=" + url + "userAgent=" + userAgent + "contentDisposition=" + contentDisposition + "mimetype=" + mimeType + "contentLength=" + contentLength);
        }
        // If no installed activity can view the URL, the failure is logged at debug level and
        // ignored, so the download simply does not happen.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            logger.debug("onDownloadStart: no activity to view url=" + url);
        }
    }
}
