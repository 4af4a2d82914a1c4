/*
 * Sends a report file to the share server and emails a link to it. uploadFile posts the file as
 * multipart form data and reports the resulting URL through UploadCallback. shareByEmail posts a
 * form with the recipients, that URL and sender details, and reports the server's code through
 * ShareEmailCallback. Both methods take their endpoint from getServerUrl, falling back to a fixed
 * address, and enqueue the call asynchronously. Each creates a Handler on the calling thread, so
 * they must be called from a thread with a Looper, and listener callbacks run there.
 */
package com.renvenix.x431pro.module.report.action;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431pro.module.base.ActionListener;
import com.renvenix.x431pro.module.base.BaseAction;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ShareReportAction extends BaseAction {
    /**
     * Log tag, also read by both callbacks.
     */
    String tag = "ShareReportAction";
    /**
     * When true, replaces whichever endpoint was resolved with the test server address.
     */
    private boolean useTestServer = false;

    public ShareReportAction(Context context) {
        super(context);
    }

    public final void uploadFile(String reportfilepath, ActionListener mActionListener) {
        String RequestUrl = "";
        try {
            // A thrown HttpRequestException and an empty result both lead to the fixed fallback
            // below.
            RequestUrl = getServerUrl("sharefile_service.upload_file");
        } catch (HttpRequestException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(RequestUrl)) {
            RequestUrl = "https://files.service.example?action=sharefile_service.upload_file";
        }
        if (this.useTestServer) {
            RequestUrl = "http://files-test.service.example:8008/file/?action=sharefile_service.upload_file";
        }
        LogUtils.d(this.tag, "ResuestUrl ----->" + RequestUrl);
        File file = new File(reportfilepath);
        String file_type = "application/octet-stream";
        String filename = null;
        try {
            // URL-encoded so the multipart filename is plain ASCII; for example, my report.pdf
            // becomes my+report.pdf. If encoding throws, report_file is used instead.
            filename = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (Exception e2) {
            e2.printStackTrace();
            filename = "report_file";
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The file is read only when OkHttp writes the body, so a missing file shows up later as
        // onFailure in UploadCallback rather than here.
        builder.addFormDataPart("file", filename, RequestBody.create(MediaType.parse(file_type), file));
        builder.addFormDataPart("type", "0");
        MultipartBody multiBody = builder.build();
        List<MultipartBody.Part> parts = multiBody.parts();
        for (int i = 0; i < parts.size(); i++) {
            LogUtils.d(this.tag, parts.get(i).body().toString());
        }
        Call call = new OkHttpClient().newBuilder().writeTimeout(50, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).connectTimeout(50, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(RequestUrl).post(multiBody).build());
        // new Handler() binds to the calling thread's Looper, which is where UploadCallback
        // delivers its result.
        call.enqueue(new UploadCallback(this, new Handler(), mActionListener));
    }

    public final void shareByEmail(String emails, String reportUrl, String theme, String content, String sn, ActionListener listener) {
        String RequestUrl = "";
        try {
            RequestUrl = getServerUrl("shareByEmail");
        } catch (HttpRequestException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(RequestUrl)) {
            RequestUrl = "http://share.service.example/Home/Index/shareByEmail?";
        }
        if (this.useTestServer) {
            RequestUrl = "http://share-test.service.example/Home/Index/shareByEmail?";
        }
        LogUtils.d(this.tag, "ResuestUrl ----->" + RequestUrl + " reportUrl" + reportUrl);
        Handler mHandler = new Handler();
        OkHttpClient okHttpClient = new OkHttpClient();
        String filetype = "1";
        // reportUrl must be non-null because endsWith is called on it; a URL ending in .zip sends
        // 4, and any other URL sends 1.
        if (reportUrl.endsWith(".pdf")) {
            filetype = "1";
        } else if (reportUrl.endsWith(".zip")) {
            filetype = "4";
        }
        // Falls back to user when no login_username is stored.
        String user_name = SettingsStore.getInstance(this.context).getString("login_username", "user");
        FormBody requestBody = new FormBody.Builder().add("emails", emails).add("file_url", reportUrl).add("type", filetype).add("theme", theme).add("content", content).add("operator", user_name).add("sn", sn).add("language", LocaleUtils.getLanguage()).add("project_type", "7").build();
        // Logs every field in its URL-encoded form, including the recipient addresses.
        for (int i = 0; i < requestBody.size(); i++) {
            LogUtils.d(this.tag, requestBody.encodedName(i) + ":" + requestBody.encodedValue(i));
        }
        Request request = new Request.Builder().url(RequestUrl).post(requestBody).build();
        Call call = okHttpClient.newBuilder().writeTimeout(50, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).connectTimeout(50, TimeUnit.SECONDS).build().newCall(request);
        call.enqueue(new ShareEmailCallback(this, mHandler, listener));
    }
}
