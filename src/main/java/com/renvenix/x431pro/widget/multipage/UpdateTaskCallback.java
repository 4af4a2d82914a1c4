/*
 * Runs the content request when the user confirms or cancels it. On confirm, ContentFetcher turns
 * the page bean's content into an HTML URL string and hands it to the handler. A failed request
 * and a cancel send the same other message code, and the handler decides what to show.
 */
package com.renvenix.x431pro.widget.multipage;

import android.os.Handler;
import android.os.Message;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity.ActionCallback;
import com.renvenix.x431pro.module.content.action.ContentFetcher;

/**
 * 内容更新请求.
 * <p>Title: UpdateTaskCallback</p>
 */
final class UpdateTaskCallback implements ActionCallback {

    /**
     * 父类对象.
     */
    private final PageViewFactory owner;

    /**
     * 页面Bean.
     */
    private final BasicPageCompBean pageBean;

    /**
     * 处理Message请求.
     */
    @SuppressWarnings("rawtypes")
    private final Handler handler;

    UpdateTaskCallback(PageViewFactory owner, BasicPageCompBean pageBean, @SuppressWarnings("rawtypes") Handler handler) {
        this.owner = owner;
        this.pageBean = pageBean;
        this.handler = handler;
    }

    /**
     * The result is sent to the handler as what 0; an HttpRequestException, like onCancel, sends
     * what 3.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onConfirm() {
        // The fetch runs on whichever thread calls onConfirm; only the outcome is passed through
        // the handler.
        ContentFetcher fetcher = new ContentFetcher(owner.context);

        try {
            String resultDataAnalysis = fetcher.getHtmlUrl(this.pageBean.getContent());
            Message msg = new Message();
            msg.what = 0;
            // The handler receives the fetched string as the message object.
            msg.obj = resultDataAnalysis;
            handler.sendMessage(msg);
        } catch (HttpRequestException e) {
            // The error is only printed; the handler gets the code but no details.
            e.printStackTrace();
            handler.obtainMessage(3).sendToTarget();
        }
    }

    @Override
    public void onCancel() {
        handler.obtainMessage(3).sendToTarget();
    }
}
