/*
 * Queries and binds Renault SGW point cards through the online diagnostic service. Each public
 * request method first copies the stored user id, token and VCI serial into the online settings.
 * It then builds a DosHttpRequest with service code "RenaultSgwService", version VER and a
 * per-operation biz code, and sends it on a new background thread. A reply is treated as usable
 * only when it begins with "{"; otherwise an error line is logged through the nested LOG helper.
 * Either way a runnable is posted to the shared Handler, which runs on the thread that constructed
 * this object.
 */
package com.renvenix.diagnosemodule.model;

import android.content.Context;
import android.os.Handler;

import com.renvenix.common.utils.CommonConstants;
import com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness;
import com.renvenix.diagnostic.online.config.AppEnvironment;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineSettings;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineUtil;
import com.renvenix.diagnostic.online.config.HttpReturnCodeCategory;
import com.renvenix.diagnostic.online.request.DosHttpRequest;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.LogUtils;

/**
 * 获取雷诺点卡信息工具类
 *
 */
public class RenaultSGWHistoryUtils {

    /**
     * Sent as serviceVersion on every request built in this class, so changing it changes all
     * operations at once.
     */
    private final String VER = "V1001";

    /**
     * Made in the field initializer with the no-argument Handler constructor, so it binds to the
     * Looper of the thread running the constructor. Building this object on a thread without a
     * Looper fails, and every runnable posted here runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Used to reach SettingsStore and the application context in refreshTokenCC.
     */
    private Context mContext;
    /**
     * Written only by the two private synchronous queries, each of which replaces it. The
     * background-thread methods build their own local request instead.
     */
    private DosHttpRequest dosHttpRequest;

    /**
     * 构造方法
     */
    public RenaultSGWHistoryUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 查询点卡数量
     */
    private void getPointCardQuantityBusinessInfo() {
        // Card-count request whose only form item, the card id, is sent as an empty string.
        dosHttpRequest = new DosHttpRequest();
        dosHttpRequest.serviceCode = "RenaultSgwService";
        dosHttpRequest.bizCode = "RenaultSgwCardCount";
        dosHttpRequest.serviceVersion = VER;
        dosHttpRequest.addFormItem("text", "renaultSgwCardId", ""); // 编号

        // sendSingle returns the reply string directly, so this method blocks its calling thread
        // until the reply arrives.
        String jsonStr = DiagnosticOnlineBusiness.sendSingle(dosHttpRequest);

        if (LOG.isDebugEnabled()) {
            LOG.d("jsonStr=" + jsonStr);
        }
        LogUtils.print("haizhi", "jsonStr:" + jsonStr);
        // A reply not starting with "{" is only logged as an internal error; the method returns
        // nothing in either case.
        if (!jsonStr.startsWith("{")) {
            if (LOG.isDebugEnabled()) {
                LOG.d("内部错误");
            }
        }

    }

    /**
     * 查询SGW使用次数
     */
    private void getRenaultSWGUsedNumberByCC() {
        // Same biz code as getSGWChargeTimes but without the "charge" item. The time window runs
        // from "0" to the fixed end value, and VCI serial, VIN and card id are sent empty.
        dosHttpRequest = new DosHttpRequest();
        dosHttpRequest.serviceCode = "RenaultSgwService";
        dosHttpRequest.bizCode = "EcuSecurityAccessKeyCount";
        dosHttpRequest.serviceVersion = VER;
        dosHttpRequest.addFormItem("text", "createTimeStart", "0"); // 使用时间起始点
        dosHttpRequest.addFormItem("text", "createTimeEnd", "253402214400000");// 使用时间结束时间
        dosHttpRequest.addFormItem("text", "vciSn", ""); // vci序列号
        dosHttpRequest.addFormItem("text", "vin", ""); // 车辆vin
        dosHttpRequest.addFormItem("text", "renaultSgwCardId", "");// 点卡编号
        String jsonStr = DiagnosticOnlineBusiness.sendSingle(dosHttpRequest);
        LOG.isDebugEnabled();
        if (!jsonStr.startsWith("{")) {
            if (LOG.isDebugEnabled()) {
                LOG.d("内部错误");
            }
        }

    }

    /**
     * 为cc设置最近一次令牌
     */
    private void refreshTokenCC() {
        // Runs first so AppEnvironment holds an application context before the stored values are
        // read and pushed to the online settings.
        AppEnvironment.setGlobalApplicationContextIfNull(mContext
                .getApplicationContext());
        // The keys "token", "user_id" and "serialNo" are read again on every call, so a changed
        // login or device serial is used by the next request rather than fixed at construction.
        String ccToken = SettingsStore.getInstance(mContext).get(
                "token");

        String curCC = SettingsStore.getInstance(mContext).get(
                "user_id");

        String vciSn = SettingsStore.getInstance(mContext).get(
                "serialNo");

        // The stored user id is passed as the cc value paired with the token.
        DiagnosticOnlineUtil.setCcAndCcTokenAsynchronous(curCC, ccToken);
        DiagnosticOnlineSettings.setVciSn(vciSn);
    }

    /**
     * 获取各种操作的http状态类型
     *
     * @param httpReturnCode 状态码
     */
    public int getHttpReturnCodeCategory(int httpReturnCode) {
        // Maps a numeric HTTP return code to a category; the whole mapping is in
        // HttpReturnCodeCategory.
        return HttpReturnCodeCategory.getErrorCategory(httpReturnCode);

    }

    /**
     * 为点卡绑定cc
     */
    public void bindCard(final String renaultSgwCardId,
                         final CommonConstants iCommonExCallBack) {
        // Credentials are refreshed on the caller's thread before the worker starts, so the
        // worker's request uses the values stored at call time.
        refreshTokenCC();
        LogUtils.print("haizhi", "bindCard renaultSgwCardId:" + renaultSgwCardId);
        new Thread(new Runnable() { // 启动线程。
                    public void run() {
                        // Local request rather than the shared field, since several workers from
                        // these methods may run at the same time.
                        DosHttpRequest dosHttpRequest = new DosHttpRequest();
                        dosHttpRequest.serviceCode = "RenaultSgwService";// 服务代码
                        dosHttpRequest.bizCode = "RenaultSgwCardBind";
                        dosHttpRequest.serviceVersion = VER;
                        // The card id given by the caller is passed unchanged as the only form
                        // value.
                        dosHttpRequest.addFormItem(
                                "text",
                                "renaultSgwCardId", renaultSgwCardId);// 点卡编号
                        final String jsonStr = DiagnosticOnlineBusiness
                                .sendSingle(dosHttpRequest);
                        LOG.isDebugEnabled();
                        // The check looks only at the first character, so any reply beginning with
                        // "{" takes the second branch whatever its content.
                        if (!jsonStr.startsWith("{")) {
                            if (LOG.isDebugEnabled()) {
                                LOG.d("内部错误");
                            }

                            // Posted so the follow-up runs on the Looper thread that built this
                            // object, not on the worker.
                            handler.post(new Runnable() {
                                public void run() {
                                    // 构造错误信息，未传出
                                    new StringBuilder("err:").append(jsonStr);
                                }
                            });

                        } else {
                            handler.post(new Runnable() {
                                public void run() {
                                }
                            });

                        }
                    }// end inner class run()
                }// end inner object Runnable
        ).start();// end method invocation target
    }

    /**
     * 分页查询在该cc账号下的所有点卡
     *
     * @param iCommonExCallBack
     */
    public void getPointCardInfoByCC(final int pageNo, final int pageSize,
                                     final CommonConstants iCommonExCallBack) {
        // Same refresh-then-thread pattern as bindCard, with the card id sent empty and paging
        // values added.
        refreshTokenCC();
        LogUtils.print("haizhi", "getPointCardInfoByCC pageSize:" + pageNo);
        new Thread(new Runnable() { // 启动线程。
                    public void run() {
                        DosHttpRequest dosHttpRequest = new DosHttpRequest();
                        dosHttpRequest.serviceCode = "RenaultSgwService";// 服务代码
                        dosHttpRequest.bizCode = "RenaultSgwCardList";
                        dosHttpRequest.serviceVersion = VER;
                        dosHttpRequest.addFormItem(
                                "text",
                                "renaultSgwCardId", "");// 点卡编号
                        // Paging values are sent as decimal text, e.g. pageNo 2 and pageSize 20
                        // become "2" and "20".
                        dosHttpRequest.addFormItem(
                                "text", "pageNo",
                                String.valueOf(pageNo));// 页号
                        dosHttpRequest
                                .addFormItem("text",
                                        "pageSize", String.valueOf(pageSize));// 页大小
                        final String jsonStr = DiagnosticOnlineBusiness
                                .sendSingle(dosHttpRequest);
                        LOG.isDebugEnabled();
                        if (!jsonStr.startsWith("{")) {
                            if (LOG.isDebugEnabled()) {
                                LOG.d("内部错误");
                            }

                            handler.post(new Runnable() {
                                public void run() {
                                    // 构造错误信息，未传出
                                    new StringBuilder("err:").append(jsonStr);
                                }
                            });

                        } else {
                            handler.post(new Runnable() {
                                public void run() {
                                }
                            });

                        }
                    }// end inner class run()
                }// end inner object Runnable
        ).start();// end method invocation target
    }

    /**
     * 获取该cc帐号雷诺点卡总的剩余次数
     *
     * @param iCommonExCallBack
     */
    public void getRemainTimes(final CommonConstants iCommonExCallBack) {
        refreshTokenCC();
        LogUtils.print("haizhi", " 获取某个CC帐号点卡总的剩余次数--getRemainTimes start--");
        new Thread(new Runnable() { // 启动线程。
                    public void run() {
                        DosHttpRequest dosHttpRequest = new DosHttpRequest();
                        dosHttpRequest.serviceCode = "RenaultSgwService";// 服务代码
                        // The request carries no form items, only service, biz code and version.
                        // The cc and token pushed by refreshTokenCC are the only account data set
                        // here.
                        dosHttpRequest.bizCode = "CardCcTotalRemainTimes";
                        dosHttpRequest.serviceVersion = VER;
                        final String jsonStr = DiagnosticOnlineBusiness
                                .sendSingle(dosHttpRequest);
                        // Unlike bindCard and the paging methods, this one logs the full reply
                        // before the "{" check.
                        if (LOG.isDebugEnabled()) {
                            LOG.d("jsonStr=" + jsonStr);
                        }
                        if (!jsonStr.startsWith("{")) {
                            if (LOG.isDebugEnabled()) {
                                LOG.d("内部错误");
                            }
                            handler.post(new Runnable() {
                                public void run() {
                                    // 构造错误信息，未传出
                                    new StringBuilder("err:").append(jsonStr);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                public void run() {
                                }
                            });

                        }
                    }// end inner class run()
                }// end inner object Runnable
        ).start();// end method invocation target
    }

    /**
     * 获取某个账户的SGW使用记录
     *
     * @param pageNo            页号
     * @param pageSize          一页的大小
     * @param iCommonExCallBack 回调
     */
    public void getRenaultSWGHistoryByCC(final int pageNo, final int pageSize,
                                         final CommonConstants iCommonExCallBack) {

        refreshTokenCC();
        LogUtils.print("haizhi", "getRenaultSWGHistoryByCC pageSize:" + pageNo);
        new Thread(new Runnable() { // 启动线程。
                    public void run() {
                        DosHttpRequest dosHttpRequest = new DosHttpRequest();
                        dosHttpRequest.serviceCode = "RenaultSgwService";// 服务代码
                        // List query over the same fixed time window as the count queries, with
                        // recordStatus "0" and the paging values added.
                        dosHttpRequest.bizCode = "EcuSecurityAccessKeyList";
                        dosHttpRequest.serviceVersion = VER;
                        dosHttpRequest.addFormItem(
                                "text",
                                "createTimeStart", "0");
                        dosHttpRequest.addFormItem(
                                "text",
                                "createTimeEnd", "253402214400000");
                        dosHttpRequest.addFormItem(
                                "text", "vciSn", "");
                        dosHttpRequest.addFormItem(
                                "text", "vin", "");
                        dosHttpRequest.addFormItem(
                                "text",
                                "renaultSgwCardId", "");
                        dosHttpRequest.addFormItem(
                                "text",
                                "recordStatus", "0");
                        // With pageNo 1 and pageSize 10 the last two form items are "1" and "10".
                        dosHttpRequest.addFormItem(
                                "text", "pageNo",
                                String.valueOf(pageNo));// 页号
                        dosHttpRequest
                                .addFormItem("text",
                                        "pageSize", String.valueOf(pageSize));// 页大小

                        final String jsonStr = DiagnosticOnlineBusiness
                                .sendSingle(dosHttpRequest);
                        LOG.isDebugEnabled();
                        if (!jsonStr.startsWith("{")) {
                            if (LOG.isDebugEnabled()) {
                                LOG.d("内部错误");
                            }

                            // Both branches post to the handler, so the Looper thread receives one
                            // runnable per request whether the reply began with "{" or not.
                            handler.post(new Runnable() {
                                public void run() {
                                    // 构造错误信息，未传出
                                    new StringBuilder("err:").append(jsonStr);
                                }
                            });

                        } else {
                            handler.post(new Runnable() {
                                public void run() {
                                }
                            });

                        }
                    }// end inner class run()
                }// end inner object Runnable
        ).start();// end method invocation target

    }

    /**
     * 获取SGW扣费总数次数
     *
     * @param iCommonExCallBack 回调
     */
    public void getSGWChargeTimes(final CommonConstants iCommonExCallBack) {
        refreshTokenCC();
        // This start message goes through LogUtils.trace, whereas the other public methods use
        // LogUtils.print.
        LogUtils.trace("haizhi", " 扣费记录数次数--getSGWChargeTimes start--");
        new Thread(new Runnable() { // 启动线程。
                    public void run() {
                        DosHttpRequest dosHttpRequest = new DosHttpRequest();
                        dosHttpRequest.serviceCode = "RenaultSgwService";// 服务代码
                        dosHttpRequest.bizCode = "EcuSecurityAccessKeyCount";
                        dosHttpRequest.serviceVersion = VER;
                        dosHttpRequest.addFormItem(
                                "text",
                                "createTimeStart", "0");
                        dosHttpRequest.addFormItem(
                                "text",
                                "createTimeEnd", "253402214400000");
                        dosHttpRequest.addFormItem(
                                "text", "vciSn", "");
                        dosHttpRequest.addFormItem(
                                "text", "vin", "");
                        dosHttpRequest.addFormItem(
                                "text",
                                "renaultSgwCardId", "");
                        // "charge" set to "1" is the only form item that separates this request
                        // from getRenaultSWGUsedNumberByCC, which uses the same biz code and time
                        // window.
                        dosHttpRequest
                                .addFormItem("text",
                                        "charge", "1");

                        final String jsonStr = DiagnosticOnlineBusiness
                                .sendSingle(dosHttpRequest);
                        if (LOG.isDebugEnabled()) {
                            LOG.d("jsonStr=" + jsonStr);
                        }
                        if (!jsonStr.startsWith("{")) {
                            if (LOG.isDebugEnabled()) {
                                LOG.d("内部错误");
                            }
                            handler.post(new Runnable() {
                                public void run() {
                                    // 构造错误信息，未传出
                                    new StringBuilder("err:").append(jsonStr);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                public void run() {
                                }
                            });

                        }
                    }
                }
        ).start();
    }

    /**
     * Logging helper: isDebugEnabled always returns true, so every guarded LOG.d call runs. d
     * forwards to LogUtils.print under the "haizhi" tag with a "return message:" prefix.
     */
    static class LOG {

        public static boolean isDebugEnabled() {
            return true;
        }

        public static void d(String string) {
            LogUtils.print("haizhi", "return message:" + string);
        }

        /**
         * Private constructor keeps the helper used only through its static methods.
         */
        private LOG() {
        }
    }
}
