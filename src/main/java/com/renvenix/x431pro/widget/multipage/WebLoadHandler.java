/*
 * Drives one html component's display from the message codes sent by requestContent and
 * PageStateWebClient, running on the thread whose Looper was current when it was created.
 */
package com.renvenix.x431pro.widget.multipage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.ClickFilter;

final class WebLoadHandler extends Handler {

    final PageViewFactory owner;
    final WebView webView;
    final TextView loadingView;

    WebLoadHandler(PageViewFactory owner, WebView webView, TextView loadingView) {
        this.owner = owner;
        this.webView = webView;
        this.loadingView = loadingView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0 loads the URL fetched into msg.obj, and the web client then reports code 1 as
            // that page starts.
            case 0:
                webView.loadUrl((String) (msg.obj));
                break;
            // Code 1 shows an unclickable loading tip in place of the page; code 2 shows the page
            // and hides the tip.
            case 1:
                webView.setVisibility(View.GONE);
                loadingView.setText(R.string.common_loading_tips);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setClickable(false);
                break;
            case 2:
                webView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingView.setClickable(false);
                break;
            // Code 3 hides the page and shows a tappable tip whose text lets RetryClickListener
            // refetch; it names the missing network when none is available, otherwise a general
            // load failure.
            case 3:
                webView.setVisibility(View.GONE);
                if (!ClickFilter.isNetworkAvailable(owner.context)) {
                    loadingView.setText(R.string.common_network_unavailable);
                } else {
                    loadingView.setText(R.string.web_fail);
                }
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setClickable(true);
                break;
        }
    }
}
