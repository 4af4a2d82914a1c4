/*
 * Handles the OkHttp result of the report file upload on a background thread and posts the outcome
 * to the listener through the Handler. A successful HTTP status yields a bundle whose reportUrl is
 * data.url when the JSON code is 0, and an empty string otherwise. An IOException or any other
 * status yields onFailure(-1).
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

import org.json.JSONException;
import org.json.JSONObject;

final class UploadCallback implements Callback {
    final ShareReportAction action;
    final Handler handler;
    final ActionListener listener;

    UploadCallback(ShareReportAction action, Handler handler, ActionListener listener) {
        this.action = action;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        LogUtils.d(this.action.tag, "onFailure ----->" + e.getMessage());
        this.handler.post(new NotifyFailureRunnable(this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String resBody = response.body().string();
            LogUtils.d(this.action.tag, "response ----->" + resBody);
            // Stays empty for a non-zero code, a missing data or url, or an unparsable body. For
            // example, {"code":0,"data":{"url":"u"}} gives u, while {"code":3} gives an empty
            // string.
            String reportUrl = "";
            try {
                JSONObject mJson = new JSONObject(resBody);
                if (mJson.getInt("code") == 0) {
                    reportUrl = mJson.getJSONObject("data").getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no listener, a successful response posts nothing at all.
            if (this.listener != null) {
                Bundle mBundle = new Bundle();
                mBundle.putString("reportUrl", reportUrl);
                this.handler.post(new NotifySuccessRunnable(this, mBundle));
                return;
            }
            return;
        }
        LogUtils.d("msp", "response ----->" + response);
        // Closed explicitly because on this path the body is never read, whereas string() consumes
        // it on the success path.
        response.close();
        this.handler.post(new NotifyHttpErrorRunnable(this));
    }
}
