/*
 * Receives the OkHttp result of the share-by-email request on a background thread and relays it
 * through the Handler, so the listener runs on the Handler's thread. A successful HTTP status
 * becomes onSuccess with a bundle holding the response's code. A transport error or any other
 * status becomes onFailure(-1).
 */
package com.renvenix.x431pro.module.report.action;

import android.os.Bundle;
import android.os.Handler;

import com.renvenix.framework.utils.LogUtils;
import com.renvenix.x431pro.module.base.ActionListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

final class ShareEmailCallback implements Callback {
    final ShareReportAction action;
    final Handler handler;
    final ActionListener listener;

    ShareEmailCallback(ShareReportAction action, Handler handler, ActionListener listener) {
        this.action = action;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        LogUtils.d(this.action.tag, "onFailure ----->" + e.getMessage());
        this.handler.post(new ShareEmailFailureRunnable(this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String resBody = response.body().string();
            LogUtils.d(this.action.tag, "response ----->" + resBody);
            // Stays -1 when the body is not JSON or has no integer code, and success is still
            // posted, so listeners must check this value. For example, a body of {"code":0} yields
            // 0.
            int code = -1;
            try {
                code = new JSONObject(resBody).getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle mBundle = new Bundle();
            mBundle.putInt("code", code);
            this.handler.post(new ShareEmailSuccessRunnable(this, mBundle));
            return;
        }
        LogUtils.d(this.action.tag, "response ----->" + response);
        response.close();
        this.handler.post(new ShareEmailHttpErrorRunnable(this));
    }
}
