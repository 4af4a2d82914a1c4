/*
 * Runs a small set of server requests for the device through one NetworkManager and applies their
 * results to local settings and device records. sendRequest queues a request code, doInBackground
 * performs the blocking fetch for that code, and onSuccess applies the result under the same code.
 * The blacklist sync can chain a second request: when this device's serial is reported as no
 * longer forbidden, onSuccess stores it in pendingSerialNo and queues the state report, whose
 * fetch reads that field. The latest-message result is saved to settings and announced on the
 * event bus.
 */
package com.renvenix.x431pro.common;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.async.NetworkManager;
import com.renvenix.framework.network.async.NetworkCallback;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.golo3.event.GoloEvent;
import com.renvenix.golo3.util.EventBus;
import com.renvenix.physics.log.DeviceInfoManager;
import com.renvenix.physics.log.DeviceInfoRecord;
import com.renvenix.x431pro.module.base.HttpHelper;
import com.renvenix.x431pro.module.message.MessagePushClient;
import com.renvenix.x431pro.module.message.model.LatestMessagesResult;
import com.renvenix.x431pro.module.message.model.SysAppMessage;
import com.renvenix.x431pro.module.systemcode.action.ContentFetcher;
import com.renvenix.x431pro.module.systemcode.model.ForbidProduct;
import com.renvenix.x431pro.module.systemcode.model.ProductForbidResult;
import com.renvenix.x431pro.utils.DeviceInfoUtils;
import com.renvenix.x431pro.utils.SerialNoUtils;

import java.util.List;

public final class ServerSyncHelper implements NetworkCallback {
    /**
     * Process-wide singleton, created on the first getInstance call and reused afterwards.
     */
    public static ServerSyncHelper instance = null;
    /**
     * 请求码：获取禁止列表
     */
    private static final int REQ_GET_SERIALPDTS = 90001;
    /**
     * 请求码：上报序列号状态
     */
    private static final int REQ_UPDATE_SERIALSTATE = 90002;
    /**
     * 请求码：获取最新消息
     */
    private static final int REQ_GET_LATEST_MESSAGE = 90003;
    /**
     * 请求码：获取最新消息
     */
    private static final int REQ_GET_LATEST_MESSAGE_BYTIME = 90004;

    /**
     * Serial number handed from the blacklist handler to the REQ_UPDATE_SERIALSTATE fetch. It must
     * be set before that request is queued, because doInBackground reads it when the fetch runs.
     */
    private String pendingSerialNo;

    private ServerSyncHelper(Context context) {
        this.appContext = context.getApplicationContext();
        this.networkManager = NetworkManager.getInstance(appContext);
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance. Only the application
     * context is kept, so a passed Activity is not held by the singleton.
     */
    public static synchronized ServerSyncHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ServerSyncHelper(context.getApplicationContext());
        }
        return instance;
    }
    
    private Context appContext;
    
    private NetworkManager networkManager;

    /**
     * Each request uses this object as its callback, so its result comes back through
     * doInBackground and onSuccess with the same code.
     */
    public final void sendRequest(int networkCase) {
        networkManager.request(networkCase, true, this);
    }

    @Override
    public final Object doInBackground(int arg0) throws HttpRequestException {
        switch (arg0) {
            case REQ_GET_SERIALPDTS:
                //获取禁止-实际上是黑名单列表
                String serialNo = SerialNoUtils.getSerialNo(appContext);
                return new ContentFetcher(appContext).getSerialPdtForbidList(serialNo);

            case REQ_UPDATE_SERIALSTATE:
                //上报状态信息
                return new ContentFetcher(appContext).updateSerialState(pendingSerialNo);

            case REQ_GET_LATEST_MESSAGE:
                // 获取最新消息
                final String userId = SettingsStore.getInstance(appContext).get("serialNo");
                final String ipAddress = DeviceInfoUtils.getIpAddress();
                MessagePushClient messagePushClient = new MessagePushClient(appContext);
                return messagePushClient.getLatestMessages(userId, ipAddress);
            
            case REQ_GET_LATEST_MESSAGE_BYTIME:
                //获取最新消息
                MessagePushClient client = new MessagePushClient(appContext);
                // Unlike the case above, this request sends a fixed id instead of the stored
                // serial number.
                return client.getLatestMessages("986990000003", DeviceInfoUtils.getIpAddress());
        }
        // Any other code yields a null result, and onSuccess has no case for such codes either.
        return null;
    }

    /**
     * Failures of every request produce no action here. There is no retry or logging, and
     * pendingSerialNo keeps its last value.
     */
    @Override
    public final void onFailure(int arg0, int arg1, Object arg2) {
    }

    @Override
    public final void onSuccess(int arg0, Object arg1) {
        switch (arg0) {
            case REQ_GET_SERIALPDTS:
                // A null result, an unsuccessful result, or a missing or empty list below all
                // return before last_query_serialstate_time is written. That time is updated only
                // when the list has at least one entry.
                if (arg1 == null) return;
                ProductForbidResult result = (ProductForbidResult) arg1;
                if (result == null || !result.isSuccess()) {
                    return;
                }
                List<ForbidProduct> serialNoList = result.getSysPdtForbitBlackList();
                if (serialNoList == null || serialNoList.isEmpty()) return;

                for (ForbidProduct info : serialNoList) {
                    //判断序列号状态是否为非禁止 并且要是当前序列号
                    if (info != null && info.isUnForbidden() && SerialNoUtils.isLocalSerialNo(appContext, info.getSerialNo())) {
                        // The state report is triggered only by a non-null entry that is no longer
                        // forbidden and matches this device's serial. The serial is stored first
                        // because the queued fetch reads pendingSerialNo.
                        pendingSerialNo = info.getSerialNo();
                        sendRequest(REQ_UPDATE_SERIALSTATE);
                        //这个序列号不在禁止列表里了，修改为非禁止
                        DeviceInfoManager.getInstance(appContext).setForbiddenState(info.getSerialNo(), "2");
                        info.setForbitFlag("2");
                    }


                    //本地序列号的禁止状态也要与服务器同步一下
                    if (info.isInBlackList()) {
                        // Blacklisted entries copy the server's flag into the local record for
                        // their serial. No local-serial check is made here, so this happens for
                        // every serial in the list.
                        DeviceInfoManager.getInstance(appContext).setForbiddenState(info.getSerialNo(), info.getForbitFlag());
                    }

                    //更新程序升级标志
                    if (!TextUtils.isEmpty(info.getUpgradeFlag())) {
                        // stopState is overwritten with the server's upgrade flag only when that
                        // flag is non-empty. An empty flag leaves the stored value unchanged.
                        DeviceInfoManager infoManager = DeviceInfoManager.getInstance(appContext);
                        String sn = info.getSerialNo();
                        String upgradecFlog = info.getUpgradeFlag();
                        DeviceInfoRecord record = DeviceInfoRecord.load(infoManager.dataDir, sn, null);
                        record.properties.setProperty("stopState", upgradecFlog);
                        record.save();
                    }
                    
                }
                //最后，修改查询序列号状态时间
                SettingsStore.getInstance(appContext).put("last_query_serialstate_time", System.currentTimeMillis());
                break;

            case REQ_UPDATE_SERIALSTATE:
                if (null == arg1) {
                    return;
                }
                HttpHelper response = (HttpHelper) arg1;
                // A successful state report is only logged, and nothing else reacts to it.
                if (response != null && response.isSuccess()) {
                    LogUtils.log("dev", "update Serial state success.");
                }
                break;

            case REQ_GET_LATEST_MESSAGE:
                // 获取到最新一条消息
                if (null == arg1) {
                    break;
                }
                LatestMessagesResult response1 = (LatestMessagesResult) arg1;
                LogUtils.log("dev", "REQ_GET_LATEST_MESSAGE.onsuccess.response=" + response1);
                if (response1 != null && response1.isSuccess()) {
                    SysAppMessage message = response1.getSysAppMessage();
                    if (null == message) {
                        break;
                    }

                    // The id and title are both saved even when the id is empty, but the event
                    // below is fired only for a non-empty id.
                    final String msgId = message.getAppMsgId();
                    String msgTitle = message.getMessageTitle();
                    
                    // 保存最新消息ID
                    SettingsStore.getInstance(appContext).put("latest_message_detail_id", msgId);
                    // 保存最新消息标题
                    SettingsStore.getInstance(appContext).put("latest_message_title", msgTitle);

                    // 消息ID不为空时发送新消息通知
                    if (!TextUtils.isEmpty(msgId)) {
                        // The event is fired after both settings are written, so any listener that
                        // reads them sees the new message.
                        EventBus.getInstance(GoloEvent.class).fireEvent(39319);
                    }
                }
                break;
        }
    }
}
