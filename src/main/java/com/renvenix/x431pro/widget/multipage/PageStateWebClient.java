/*
 * Turns a WebView's page events into message codes for one Handler: 1 when a page starts, 2 when
 * it finishes, 3 on any load or SSL error. Each callback runs the base WebViewClient behaviour
 * before posting, and WebLoadHandler maps the codes to page and tip visibility.
 */
package com.renvenix.x431pro.widget.multipage;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageStateWebClient extends WebViewClient {


    final Handler handler;

    PageStateWebClient(PageViewFactory owner, Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        handler.obtainMessage(3).sendToTarget();
    }

    /**
     * Both error overloads post the same code, so devices on API 23 and later and older ones show
     * the same failure tip.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        handler.obtainMessage(3).sendToTarget();
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base implementation cancels the load, so an SSL error ends with the failure tip
        // rather than the page.
        super.onReceivedSslError(view, handler, error);
        this.handler.obtainMessage(3).sendToTarget();
    }
}
