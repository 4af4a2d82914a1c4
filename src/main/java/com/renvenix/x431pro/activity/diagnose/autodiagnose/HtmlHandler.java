/*
 * Runs, on its Looper, the three steps of HtmlDataFragment's picture swap. The start message hides
 * the WebView, shows non-clickable loading text and calls cancelRequest then request with download
 * ID 10087. The success and failure messages show the WebView again and load the page rebuilt from
 * htmlPrefix, a picture name and htmlSuffix.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.x431.DiagunIV.R;

final class HtmlHandler extends Handler {
    final static int WHAT_DOWNLOAD_IMAGE_SUCCESS = 0;
    final static int WHAT_DOWNLOAD_IMAGE = 1;
    final static int WHAT_DOWNLOAD_IMAGE_FAILED = 2;

    final HtmlDataFragment owner;

    HtmlHandler(HtmlDataFragment htmlDataFragment) {
        owner = htmlDataFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment is detached are dropped, so its views are not
        // touched.
        if (!owner.isAdded()) return;
        String htmlTemp;

        switch (msg.what) {
            case WHAT_DOWNLOAD_IMAGE_SUCCESS:// 图片下载成功
                owner.webView.setVisibility(View.VISIBLE);
                owner.loadingView.setVisibility(View.GONE);
                htmlTemp = owner.htmlPrefix + owner.picId + owner.htmlSuffix;
                owner.loadHtml(htmlTemp);
                break;
            case WHAT_DOWNLOAD_IMAGE_FAILED://图片下载失败
                owner.webView.setVisibility(View.VISIBLE);
                owner.loadingView.setVisibility(View.GONE);
                // On failure the literal "BMSPIC" takes the place of picId in the image path.
                String tempPic = "BMSPIC";
                htmlTemp = owner.htmlPrefix + tempPic + owner.htmlSuffix;
                owner.loadHtml(htmlTemp);
                break;
            case WHAT_DOWNLOAD_IMAGE://没有下载图片，开始下载图片
                owner.webView.setVisibility(View.GONE);
                owner.loadingView.setText(R.string.common_loading_tips);
                owner.loadingView.setVisibility(View.VISIBLE);
                owner.loadingView.setClickable(false);
                owner.cancelRequest(10087);
                owner.request(10087);
                break;
            default:
                break;
        }
    }
}
