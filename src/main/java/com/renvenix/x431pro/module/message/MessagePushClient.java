package com.renvenix.x431pro.module.message;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.network.http.HttpClient2;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.ParamBuilder;
import com.renvenix.x431pro.module.message.model.LatestMessagesResult;

import org.a.a.j;

public final class MessagePushClient extends BaseAction {
    public MessagePushClient(Context context) {
        super(context);
    }

    /**
     * Returns null when the request or parsing throws, because every exception inside the try is
     * only logged; callers must check for null.
     */
    public final LatestMessagesResult getLatestMessages(String serialNos, String lanId) throws HttpRequestException {
        String serviceUrl = getServiceUrl("sysAppMessagePushService");
        // Falls back to the fixed endpoint when the configured lookup gives null or an empty
        // string.
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = "https://service.example/services/sysAppMessagePushService?wsdl";
        }
        LogUtils.log("MessagePush", "getLatestMessages enter,serialNos=" + serialNos + ",lanId=" + lanId + ",serviceUrl=" + serviceUrl);
        ParamBuilder params = createParamBuilder("getTheNewsAppMsgPush");
        params.addProperty("serialNos", serialNos);
        params.addProperty("lanId", lanId);
        LatestMessagesResult latestMessagesResult = null;
        try {
            HttpClient2 httpClient = createHttpClient(serviceUrl, 10000);
            j envelope = createEnvelope(null, params);
            httpClient.call("", envelope);
            latestMessagesResult = parseResult(LatestMessagesResult.class, envelope);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.log("MessagePush", "getLatestMessages response=" + latestMessagesResult);
        return latestMessagesResult;
    }
}
