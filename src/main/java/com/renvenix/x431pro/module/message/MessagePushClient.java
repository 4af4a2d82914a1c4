/*
 * Fetches the latest push messages for a set of serial numbers and a language id from a remote web
 * service. It resolves the service address, builds a parameter set for the named remote method,
 * and wraps it in an envelope. It sends the envelope through the client returned by newRequest,
 * then parses the envelope into a LatestMessagesResult.
 */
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
     * Any exception thrown inside the request block is only printed, so this returns null on
     * failure and callers must check for it. Exceptions from getServerUrl happen before that block
     * and still propagate.
     */
    public final LatestMessagesResult getLatestMessages(String serialNos, String lanId) throws HttpRequestException {
        String serviceUrl = getServerUrl("sysAppMessagePushService");
        // getServerUrl fails when no back-end address is set, so the fixed endpoint below is
        // not reached.
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = "https://service.example/services/sysAppMessagePushService?wsdl";
        }
        LogUtils.log("MessagePush", "getLatestMessages enter,serialNos=" + serialNos + ",lanId=" + lanId + ",serviceUrl=" + serviceUrl);
        // The remote method name and the two parameter keys must match what the service expects.
        ParamBuilder params = createParams("getTheNewsAppMsgPush");
        params.a("serialNos", serialNos);
        params.a("lanId", lanId);
        LatestMessagesResult latestMessagesResult = null;
        try {
            HttpClient2 httpClient = newRequest(serviceUrl, 10000);
            j envelope = createParams(null, params);
            httpClient.call("", envelope);
            // executeForResult reads the same envelope object passed to call, so it has to run
            // after call.
            latestMessagesResult = executeForResult(LatestMessagesResult.class, envelope);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.log("MessagePush", "getLatestMessages response=" + latestMessagesResult);
        return latestMessagesResult;
    }
}
