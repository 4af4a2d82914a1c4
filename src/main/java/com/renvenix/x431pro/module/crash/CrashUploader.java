/*
 * Uploads a log file to the configured crash-log endpoint as a file parameter and reports whether
 * the server accepted it. It builds the request URL from the same parameters it posts, using the
 * inherited params field and httpClient.
 */
package com.renvenix.x431pro.module.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431pro.module.base.BaseAction;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于向服务器提交 应用程序错误日志或打印日志
 */
public final class CrashUploader extends BaseAction {

    public CrashUploader(Context context) {
        super(context);
    }

    /**
     * 上传日志文件
     */
    public final boolean uploadCrashLog(File file)
            throws HttpRequestException, FileNotFoundException {
        boolean result = false;
        String returnValue ;
        String apiName;
        apiName = getApiUrl(ServerUrl.UPLOAD_CRASH_LOG);
        // Assigns the inherited params field, which then serves both to build the URL and as the
        // post body below.
        params = newRequestParams();
        params.putFile("file", file,"");
        returnValue = httpClient.post(buildRequestUrl(apiName, params), params);
        // Returns true only when the reply parses as JSON with an integer code of 0. An empty
        // reply, malformed JSON or a missing code all give false.
        if (!TextUtils.isEmpty(returnValue)) {
            try {
                JSONObject jsonObject = new JSONObject(returnValue);
                if (jsonObject.getInt("code") == 0) {
                    result = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //增加的日志提交结果日志
        Log.i("CrashAction", "result:" + result + ",json:" + returnValue);
        return result;
    }
}
