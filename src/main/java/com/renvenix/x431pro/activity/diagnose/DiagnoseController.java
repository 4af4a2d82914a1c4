/*
 * Drives the diagnose screen: it binds DiagnoseService, sends string or byte commands to it as
 * Messages through the activity, and turns data callbacks from DiagnoseEventHandler into screens,
 * login checks or request bundles. The static handle helpers each take the controller and a raw
 * list, and cast its items to the bean type for their data type. Most of them then show a
 * fragment, send the activity a bundle with a numeric RequestCode, or answer the service with a
 * type "82" byte command. Where an online lookup is involved they first check the stored
 * login_state; if the user is not logged in they hand a continuation callback to checkLogin so the
 * work can be repeated after login. AppInfo is a static, lazily built object shared by every
 * instance, and the dialog, translate and fault code handler fields are read and written by the
 * callback classes in this package.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;

import com.renvenix.diagnosemodule.DiagnoseUIDataBusiness;
import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicGetFTSysCfg;
import com.renvenix.diagnosemodule.bean.BasicHTMLDialogBean;
import com.renvenix.diagnosemodule.bean.BasicJLDatastreamBean;
import com.renvenix.diagnosemodule.bean.BasicOnlineArithBean;
import com.renvenix.diagnosemodule.bean.BasicOnlineCodeLib;
import com.renvenix.diagnosemodule.bean.BasicQueryArgToWebSiteBean;
import com.renvenix.diagnosemodule.bean.BasicQueryWebSiteBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagProcessData;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.DiagnoseAlertDialog;
import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.general.cache.CacheHelper;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.HtmlDataFragment;
import com.renvenix.x431pro.activity.diagnose.handler.FaultCodeHandler;
import com.renvenix.x431pro.activity.diagnose.view.TranslateView;
import com.renvenix.x431pro.common.CommonHelper;
import com.renvenix.x431pro.module.systemcode.model.AppInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.DtcTextUtils;
import com.renvenix.x431pro.common.AppConfig;
import com.renvenix.x431pro.utils.helper.TranslateHelper;
import com.renvenix.x431pro.widget.dialog.CancelableDialog;
import com.renvenix.x431pro.widget.dialog.CustomDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.WaitDialog;

import java.util.ArrayList;

/**
 * 诊断界面业务处理
 *
 */
public final class DiagnoseController {

    Messenger mServiceMessenger = null;
    // 服务连接对象
    ServiceConnection mServiceConnection = null;
    /**
     * The same object as mDiagnoseActivity, kept as a Context for settings, resources and package
     * lookups.
     */
    Context mContext;
    CacheHelper mCacheHelper;
    DiagnoseUIDataBusiness mUiDataBusiness = null;
    FaultCodeHandler mFaultCodeHandler = null;
    TranslateView mTranslateView = null;
    WaitDialog mWaitDialog;
    CustomDialog mCustomDialog;
    DiagnoseAlertDialog.Builder mAlertBuilder;
    DiagnoseActivity mDiagnoseActivity;
    static boolean diagnoseFlag;
    /**
     * Set once a fault code fragment has been opened; because it is static it stays true across
     * controller instances.
     */
    public static boolean faultCodeShown = false;
    /**
     * Shared by all instances; it is filled lazily by getAppInfo or replaced by setAppInfo.
     */
    public static AppInfo appInfo = null;

    DiagnoseAlertDialog.DiagnoseAlertDialogCallback mAlertDialogCallback = new AlertDialogCallback(this);
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor hands it to DiagnoseUIDataBusiness.
     */
    OnDiagnoseDataListener mOnDiagnoseDataListener = new DiagnoseEventHandler(this);

    /**
     * Created lazily by AlertDialogCallback.dealWithTranslate and reused after that.
     */
    TranslateHelper mTranslateHelper;

    /**
     * 构造函数
     */
    public DiagnoseController(DiagnoseActivity diagnoseActivity) {
        mDiagnoseActivity = diagnoseActivity;
        mContext = diagnoseActivity;
        mCacheHelper = new CacheHelper(mContext);
        mUiDataBusiness = new DiagnoseUIDataBusiness(mOnDiagnoseDataListener);
        // These are static DiagnoseConstants values, so each new controller overwrites the flag
        // and the device district for the whole process; the district is read from settings and is
        // "0" when unset.
        DiagnoseConstants.isDiagInputDiaglog2UI = true;
        DiagnoseConstants.CurrentDEVICE_DISTRICT = SettingsStore.getInstance(mContext).getString(
                "current_device_district", "0");
    }

    /**
     * For a value that fits in 16 bits this rotates it right by i2 bits, then XORs the result with
     * i2. Example: i = 1, i2 = 1 gives 0x8000 after the rotation and 0x8001 after the XOR.
     */
    private static int scramble(int i, int i2) {
        int i3 = (i << (16 - i2)) | (i >> i2);
        return i3 ^ i2;
    }

    /**
     * Repeats scramble's rotation and XOR and returns bits 8 to 15; for i = 1, i2 = 1 that is
     * 0x80, which is -128 as a byte.
     */
    private static byte highByte(int i, int i2) {
        int i3 = (i << (16 - i2)) | (i >> i2);
        int i4 = i3 ^ i2;
        return (byte) ((i4 >> 8) & 255);
    }

    /**
     * Bits 0 to 7 of scramble; for i = 1, i2 = 1 that is 0x01.
     */
    static byte lowByte(int i, int i2) {
        return (byte) (scramble(i, i2) & 0xff);
    }

    /**
     * 处理系统状态数据，含在线故障码时先检查登录
     */
    static void handleSystemStatus(DiagnoseController controller, String codeType, String dataType, ArrayList list) {
        ArrayList<BasicSystemStatusBean> systemList = new ArrayList<>();
        boolean hasOnlineCode = false;
        // Copies the items into a typed list and notes whether any system carries online fault
        // codes; a single such system switches the whole batch to the online path.
        for (int i = 0; i < list.size(); i++) {
            BasicSystemStatusBean bean = (BasicSystemStatusBean) list.get(i);
            systemList.add(bean);
            if (bean.isFaultCodeOnline()) {
                hasOnlineCode = true;
            }
        }
        String hasContinue = "0";
        // For fault code type "3000" with data type "26", the characters after "3000" are the
        // continue flag. Example: "30001" gives hasContinue "1" and codeType "3000"; any other
        // pair keeps hasContinue "0".
        if (codeType.startsWith("3000") && dataType.equals("26")) {
            hasContinue = codeType.substring(4);
            codeType = "3000";
        }
        if (hasOnlineCode) {
            // Example: data type "26" with hasContinue "1" gives "261".
            String onlineType = dataType + hasContinue;
            String loginState = SettingsStore.getInstance(controller.mContext).getString("login_state", "0");
            // Login is skipped only when online_dtc_no_login is set or login_state is "1".
            // Otherwise QueryDataCallback carries the list, the type and the flag so the request
            // can go out after checkLogin.
            if (!SettingsStore.getInstance(controller.mContext).getBoolean("online_dtc_no_login", false)
                    && !loginState.equalsIgnoreCase("1")) {
                controller.mDiagnoseActivity.checkLogin(controller.mContext,
                        new QueryDataCallback(controller, systemList, onlineType, hasContinue));
                return;
            }
            // Request 600015 goes to the activity with the whole system list; the codes are not
            // shown on this path.
            Bundle bundle = new Bundle();
            bundle.putInt("RequestCode", 600015);
            bundle.putSerializable("data", systemList);
            bundle.putString("data_type", onlineType);
            controller.mDiagnoseActivity.sendBundle(bundle);
            return;
        }
        // With no online codes, the fault codes are shown directly.
        controller.showFaultCode(codeType, dataType, systemList, hasContinue);
    }

    static void handleAithdimData(DiagnoseController controller, String dataType, ArrayList list) {
        ArrayList<BasicAITHDIMData> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            dataList.add((BasicAITHDIMData) list.get(i));
        }
        if (controller.mFaultCodeHandler == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("InputData", dataList);
            bundle.putString("DataType", dataType);
        }
    }

    static void handleNewSystemStatus(DiagnoseController controller, ArrayList list) {
        ((BasicSystemStatusBean) list.get(0)).getIsNew();
        // Answers the service with an empty type "82" byte command.
        controller.sendCommandBytes("82", new byte[]{});
    }

    /**
     * 为在线故障码补充默认故障码信息后显示
     */
    static void fillOnlineFaultCodes(DiagnoseController controller, ArrayList list, String hasContinue) {
        // Only systems flagged online get extra beans. These are appended to the system's existing
        // fault code list, so local and online codes end up in the same list.
        for (int i = 0; i < list.size(); i++) {
            if (((BasicSystemStatusBean) list.get(i)).isFaultCodeOnline()) {
                ArrayList<BasicFaultCodeBean> systemFaultCodeBean = ((BasicSystemStatusBean) list.get(i))
                        .getSystemFaultCodeBean();
                int size = ((BasicSystemStatusBean) list.get(i)).getOnlineFaultCodeList().size();
                for (int j = 0; j < size; j++) {
                    String codeID = ((BasicOnlineCodeLib) ((BasicSystemStatusBean) list.get(i))
                            .getOnlineFaultCodeList().get(j)).getCodeID();
                    // Each code ID needs at least 8 characters or substring throws. Example:
                    // "1234ABCD" keeps that id and gets the title "12,34,AB,CD" followed by the
                    // suffix DtcTextUtils derives from "AB" and "CD".
                    String codeText = codeID.substring(0, 2) + "," + codeID.substring(2, 4) + ","
                            + codeID.substring(4, 6) + "," + codeID.substring(6, 8);
                    String title = codeText + DtcTextUtils.getFaultCodeSuffix(codeID.substring(4, 6), codeID.substring(6, 8));
                    BasicFaultCodeBean bean = new BasicFaultCodeBean();
                    bean.setId(codeID);
                    bean.setTitle(title);
                    bean.setContext("CONSULT HANDBOOK");
                    systemFaultCodeBean.add(bean);
                }
            }
        }
        // The call is unconditional and always uses fault code type "3000" with data type "26",
        // passing the continue flag on to the fragment.
        controller.showFaultCode("3000", "26", list, hasContinue);
    }

    public static void setAppInfo(AppInfo info) {
        // A null argument keeps the current AppInfo rather than clearing it.
        if (info != null) {
            appInfo = info;
        }
    }

    static void handleJlDatastream(DiagnoseController controller, String dataType, ArrayList list) {
        ArrayList<BasicJLDatastreamBean> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            dataList.add((BasicJLDatastreamBean) list.get(i));
        }
        if (controller.mFaultCodeHandler == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("InputData", dataList);
            bundle.putString("DataType", dataType);
        }
    }

    static void handleOnlineArith(DiagnoseController controller, ArrayList list) {
        BasicOnlineArithBean bean = (BasicOnlineArithBean) list.get(0);
        String loginState = SettingsStore.getInstance(controller.mContext).getString("login_state", "0");
        // Working without login needs both a CalcLine entry under the diagnose library path and
        // the online_dtc_no_login setting. Login is then requested only while login_state is
        // exactly "0", which is also the default when unset; the other handlers require "1".
        boolean offlineAllowed = PathUtils.checkPath(controller.mContext, DiagnoseConstants.DIAGNOSE_LIB_PATH, "CalcLine")
                && SettingsStore.getInstance(controller.mContext).getBoolean("online_dtc_no_login", false);
        if (!offlineAllowed && "0".equals(loginState)) {
            controller.mDiagnoseActivity.checkLogin(controller.mContext, new ArithDataCallback(controller, bean));
            return;
        }
        // Request 600016 carries only the first bean of the list.
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", 600016);
        bundle.putSerializable("data", bean);
        controller.mDiagnoseActivity.sendBundle(bundle);
    }

    static void handleQueryWebSite(DiagnoseController controller, String dataType, ArrayList list) {
        // Requires login_state "1"; otherwise DownloadRequestCallback keeps the raw list and the
        // data type for use after login.
        if (!SettingsStore.getInstance(controller.mContext).getString("login_state").equalsIgnoreCase("1")) {
            controller.mDiagnoseActivity.checkLogin(controller.mContext, new DownloadRequestCallback(controller, list, dataType));
            return;
        }
        // Only the first item is read: its title becomes db_key and its value the download file
        // path.
        BasicQueryWebSiteBean bean = (BasicQueryWebSiteBean) list.get(0);
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", 60004);
        bundle.putString("db_key", bean.getTitle());
        bundle.putString("data_type", dataType);
        bundle.putString("filePathBWM_FP_download", bean.getValue());
        controller.mDiagnoseActivity.sendBundle(bundle);
        // The listener is told 60004 only after the bundle has been sent.
        controller.notifyDiagnoseCode(60004);
    }

    static void handleFtSysConfig(DiagnoseController controller, ArrayList list) {
        BasicGetFTSysCfg cfg = (BasicGetFTSysCfg) list.get(0);
        cfg.getMode();
        int romNum = cfg.getRomNum();
        // The ROM number becomes eight high/low byte pairs from scramble with shifts 1 through 8.
        // They follow seven fixed leading bytes, 23 bytes in all.
        controller.sendCommandBytes("82",
                new byte[]{0, 0, 20, -1, -1, 0, 8, highByte(romNum, 1), lowByte(romNum, 1), highByte(romNum, 2),
                        lowByte(romNum, 2), highByte(romNum, 3), lowByte(romNum, 3), highByte(romNum, 4),
                        lowByte(romNum, 4), highByte(romNum, 5), lowByte(romNum, 5), highByte(romNum, 6),
                        lowByte(romNum, 6), highByte(romNum, 7), lowByte(romNum, 7), highByte(romNum, 8),
                        lowByte(romNum, 8)});
    }

    static void ignoreEvent() {
    }

    static void handleQueryArgToWebSite(DiagnoseController controller, String dataType, ArrayList list) {
        BasicQueryArgToWebSiteBean bean = (BasicQueryArgToWebSiteBean) list.get(0);
        // Exactly two website entries are required. Otherwise, including when the first item is
        // null, the service gets an empty type "82" reply; an empty list throws at list.get(0).
        if (bean != null && bean.getQueryWebSiteBean().size() == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("RequestCode", 60005);
            bundle.putSerializable("queryArgToWebSiteBean", bean);
            bundle.putString("data_type", dataType);
            controller.mDiagnoseActivity.sendBundle(bundle);
            controller.notifyDiagnoseCode(60005);
            return;
        }
        controller.sendCommandBytes("82", new byte[]{});
    }

    /**
     * 将用户ID和登入TOKEN发给诊断服务
     */
    final void sendUserCredentials() {
        String sUserId = SettingsStore.getInstance(mContext).getString("user_id");
        String sToken = SettingsStore.getInstance(mContext).getString("token");
        int tokenLen = sToken.length();
        int uidLen = sUserId.length();
        // Layout: byte 0 is 0, bytes 1 and 2 are a big-endian length, byte 3 is 1, then a 2-byte
        // user ID length, the user ID, a 2-byte token length and the token. The total is 8 plus
        // both string lengths. Example: user ID "42" with token "abcd" gives 14 bytes, with bytes
        // 4-5 set to 0,2 and bytes 8-9 set to 0,4.
        byte[] outbuf = new byte[1 + 2 + 1 + 2 + uidLen + 2 + tokenLen];
        outbuf[0] = (byte) 0;
        // 解析对象数据
        int dataLen = tokenLen + 3 + uidLen + 2;
        // Dividing by 256 and masking yields the high byte; lengths above 65535 lose their upper
        // bits.
        outbuf[1] = (byte) ((dataLen / 256) & 0xff);
        outbuf[2] = (byte) (dataLen & 0xff);
        // 解析对象数据类型
        outbuf[3] = (byte) 1;
        // 数据长度
        outbuf[4] = (byte) ((uidLen / 256) & 0xff);
        outbuf[5] = (byte) (uidLen & 0xff);
        // 具体数据
        System.arraycopy(sUserId.getBytes(), 0, outbuf, 6, uidLen);

        // 解析TOKEN
        outbuf[6 + uidLen] = (byte) ((tokenLen / 256) & 0xff);
        outbuf[7 + uidLen] = (byte) (tokenLen & 0xff);
        System.arraycopy(sToken.getBytes(), 0, outbuf, 8 + uidLen, tokenLen);
        // Sent as a type "82" command that uses the activity's reply messenger.
        sendCommandBytes("82", outbuf);
    }

    static void checkDiagnoseStatus(DiagnoseController controller) {
        controller.getAppInfo().getDiagnoseStatue();
    }

    static void handleOnlineCodeLib(DiagnoseController controller, String dataType, ArrayList list) {
        ArrayList<BasicOnlineCodeLib> codeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            codeList.add((BasicOnlineCodeLib) list.get(i));
        }
        String loginState = SettingsStore.getInstance(controller.mContext).getString("login_state");
        // Login is waived only when online_dtc_no_login is set and the data type is "86" or "83".
        // Any other type needs login_state "1", or the request goes through DtcQueryCallback.
        boolean noLoginAllowed = SettingsStore.getInstance(controller.mContext).getBoolean("online_dtc_no_login", false)
                && (dataType.equals("86") || dataType.equals("83"));
        if (!noLoginAllowed && !loginState.equalsIgnoreCase("1")) {
            controller.mDiagnoseActivity.checkLogin(controller.mContext, new DtcQueryCallback(controller, codeList, dataType));
            return;
        }
        // Uses the same request code, 600015, as the online path of handleSystemStatus, with the
        // code list as data.
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", 600015);
        bundle.putSerializable("data", codeList);
        bundle.putString("data_type", dataType);
        controller.mDiagnoseActivity.sendBundle(bundle);
    }

    static void handleHtmlDialog(DiagnoseController controller, String dataType, ArrayList list) {
        BasicHTMLDialogBean bean = (BasicHTMLDialogBean) list.get(0);
        // An open translate view is dismissed before the HTML fragment is added.
        TranslateView translateView = controller.mTranslateView;
        if (translateView != null) {
            translateView.dismiss();
        }
        HtmlDataFragment htmlDialogFragment = new HtmlDataFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        bundle.putString("dataType", dataType);
        htmlDialogFragment.setArguments(bundle);
        controller.showFragment(htmlDialogFragment);
    }

    static void handleHealthDiagData(DiagnoseController controller, String dataType, ArrayList list) {
        if (dataType.equals("90")) {
            ArrayList<BasicHealthDiagProcessData> processList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                processList.add((BasicHealthDiagProcessData) list.get(i));
            }
            if (controller.mFaultCodeHandler == null || !controller.getAppInfo().isHealthDiagnose()) {
                controller.getAppInfo().setHealthDiagnose(true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ProcessData", processList);
                bundle.putString("DataType", dataType);
            }
            return;
        }
        if (dataType.equals("91")) {
            ArrayList<BasicHealthDiagConditionData> conditionList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                conditionList.add((BasicHealthDiagConditionData) list.get(i));
            }
            if (controller.mFaultCodeHandler == null || !controller.getAppInfo().isHealthDiagnose()) {
                Bundle bundle = new Bundle();
                controller.getAppInfo().setHealthDiagnose(true);
                bundle.putSerializable("ConditionData", conditionList);
                bundle.putString("DataType", dataType);
            }
            return;
        }
        dataType.equals("92");
    }

    /**
     * 处理在线故障码查询结果
     */
    static void handleOnlineCodeResult(DiagnoseController controller, String dataType, ArrayList list) {
        // Only data types "81" and "86" produce fault codes. "83" just tells the diagnose listener
        // the query finished, with a null result, and every other type is ignored.
        if (!dataType.equals("81") && !dataType.equals("86")) {
            if (dataType.equals("83")) {
                DiagnoseActivity activity = controller.mDiagnoseActivity;
                if (activity.diagnoseListener != null) {
                    activity.diagnoseListener.onQueryFinished(null);
                }
            }
            return;
        }
        ArrayList<BasicFaultCodeBean> faultCodeList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String codeID = ((BasicOnlineCodeLib) list.get(i)).getCodeID();
            // Same conversion as in fillOnlineFaultCodes: "1234ABCD" yields the title
            // "12,34,AB,CD" plus a suffix, and IDs shorter than 8 characters throw.
            String codeText = codeID.substring(0, 2) + "," + codeID.substring(2, 4) + "," + codeID.substring(4, 6) + ","
                    + codeID.substring(6, 8);
            String title = codeText + DtcTextUtils.getFaultCodeSuffix(codeID.substring(4, 6), codeID.substring(6, 8));
            BasicFaultCodeBean bean = new BasicFaultCodeBean();
            bean.setId(codeID);
            bean.setTitle(title);
            bean.setContext("CONSULT HANDBOOK");
            faultCodeList.add(bean);
        }
        // The list goes to the first consumer that is waiting for it: a multi-progress online
        // query, then an online query during system scanning, and otherwise the general fault code
        // callback.
        if (FuncMultiProgressUtil.getInstance().isOnLineDTCQuery()) {
            FuncMultiProgressUtil.getInstance().setDTCsAfterQueryOnline(faultCodeList);
            return;
        }
        if (SysListTopViewUtils.getInstance().isOnLineDTCInSystemScanning()) {
            SysListTopViewUtils.getInstance().setDTCsAfterQueryOnline(faultCodeList);
            return;
        }
        controller.mOnDiagnoseDataListener.onDiagnoseFaultCodeDataCallback(dataType, faultCodeList, null);
    }

    static void sendUserCredentialsAfterLogin(DiagnoseController controller) {
        // With login_state "1" the credentials are sent at once; otherwise DeviceCallback sends
        // them after checkLogin.
        if (!SettingsStore.getInstance(controller.mContext).getString("login_state").equalsIgnoreCase("1")) {
            controller.mDiagnoseActivity.checkLogin(controller.mContext, new DeviceCallback(controller));
            return;
        }
        controller.sendUserCredentials();
    }

    public final AppInfo getAppInfo() {
        // Built once per process and then shared. If the package lookup fails, the AppInfo stays
        // in place without a version.
        if (appInfo == null) {
            appInfo = new AppInfo();
            try {
                final PackageInfo bundle = mContext.getPackageManager().getPackageInfo(
                        mContext.getPackageName(), 0);
                StringBuffer versionName = new StringBuffer(bundle.versionName);
                // A version name gains a leading "V" unless it already starts with V or v: "2.1"
                // becomes "V2.1", while "v2.1" is kept as it is.
                if (versionName.charAt(0) == 'V' || versionName.charAt(0) == 'v') {

                } else {
                    versionName.insert(0, 'V');
                }
                appInfo.setAppVersion(versionName.toString());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appInfo;
    }

    /**
     * 启动诊断服务
     *
     * @param errorFunc 传给服务连接的处理标志
     */
    public final void startDiagnoseService(int errorFunc) {
        // 创建服务连接
        mServiceConnection = createServiceConnection(errorFunc);
        CommonHelper.init(mContext);
        // Binds through the application context with BIND_AUTO_CREATE. A false return leads to the
        // reset dialog below; true leads to onServiceBound.
        if (!mDiagnoseActivity.getApplicationContext().bindService(new Intent(mDiagnoseActivity, DiagnoseService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE)) {
            // 绑定服务失败，服务诊断没有开启或者异常
            ResetDialogAction resetDialogAction = new ResetDialogAction(this, mContext);
            String title = mDiagnoseActivity.getResources().getString(R.string.dialog_title_default);
            String message = mDiagnoseActivity.getResources().getString(R.string.start_diag_service_fail_process_tips);
            resetDialogAction.show(title, message);
        } else {
            mDiagnoseActivity.onServiceBound();
        }
    }

    /**
     * 初始化服务连接
     *
     * @param errorFunc 传给服务连接的处理标志
     * @return ServiceConnection 连接对象
     */
    private ServiceConnection createServiceConnection(int errorFunc) {
        // 非静默模式时显示加载对话框
        if (!AppConfig.getInstance().quiet) {
            // The loading dialog is shown before binding starts; dismissDialogs is one place that
            // closes it.
            LoadingDialog.show(mContext, mContext.getString(R.string.please_wait), true);
        }
        return new DiagnoseServiceConnection(this, errorFunc);
    }

    /**
     * Show Fragement
     */
    public final void showFragment(Fragment fragment) {
        mDiagnoseActivity.addFragment(fragment, null, false);
    }

    /**
     * 发送指令，命令参数为String
     */
    public final void sendCommand(String type, String cmd) {
        // String commands use what = 3 and the activity's reply messenger.
        sendCommand(type, cmd, 3, mDiagnoseActivity.replyMessenger);

    }

    /**
     * 发送指令，命令参数为String
     */
    public final void sendCommand(String type, String cmd, int what, Messenger msgr) {

        Message msg = null;
        // msgr is used only when both type and cmd are null, which produces a bare message.
        // Whenever either is set, replies go to the activity's replyMessenger and the bundle holds
        // both values, one of which may be null.
        if (type == null && cmd == null) {
            msg = Message.obtain(null, what);
            msg.replyTo = msgr;
            mDiagnoseActivity.sendMessage(msg);
        } else {

            msg = Message.obtain(null, what);
            msg.replyTo = mDiagnoseActivity.replyMessenger;
            Bundle data = new Bundle();
            data.putString("type", type);
            data.putString("cmd", cmd);
            msg.setData(data);
            mDiagnoseActivity.sendMessage(msg);
        }
    }

    /** The number of fault codes the session read last, for its history record. */
    int faultCodeCount;

    /**
     * 显示故障码界面
     *
     * @param gridText    故障码类型
     * @param text        数据类型
     * @param systemlist  故障码数据
     * @param isHasGotNew 继续标记
     */
    public final void showFaultCode(String gridText, String text, ArrayList<BasicSystemStatusBean> systemlist, String isHasGotNew) {
        // Counts codes across all systems, treating a null list as zero. The count is reset on
        // every call, even when the refresh flag below is off.
        faultCodeCount = 0;
        for (BasicSystemStatusBean system : systemlist) {
            faultCodeCount += system.getSystemFaultCodeBean() == null ? 0 : system.getSystemFaultCodeBean().size();
        }
        if (DiagnoseConstants.FAULTCODE_REFRESH) {
            // An existing handler that is already in fault code mode refreshes in place, where "1"
            // marks newly fetched codes. Otherwise the mode flag is set and a new fragment is
            // opened.
            if (mFaultCodeHandler != null && getAppInfo().isFaultCode()) {
                mFaultCodeHandler.refreshFaultCodes(systemlist, isHasGotNew.equals("1"));
            } else {
                getAppInfo().setFaultCode(true);
                FaultCodeFragment faultCodeFragment = new FaultCodeFragment();
                Bundle faultCodeBundle = new Bundle();
                faultCodeBundle.putSerializable("SystemStatus", systemlist);
                faultCodeBundle.putString("Code_Type", gridText);
                faultCodeBundle.putString("DataType", text);
                // The continue flag is passed only for data type "26".
                if (text.equals("26")) {
                    faultCodeBundle.putString("HasContinue", isHasGotNew);
                }
                faultCodeFragment.setArguments(faultCodeBundle);
                showFragment(faultCodeFragment);
                faultCodeShown = true;
            }
        }
    }

    /**
     * 发送指令，命令参数为byte[]
     */
    public final void sendCommandBytes(String type, byte[] cmd) {
        // Byte commands use what = 24.
        sendCommandBytes(type, cmd, mDiagnoseActivity.replyMessenger);
    }

    /**
     * 发送指令，命令参数为byte[]
     */
    public final void sendCommandBytes(String type, byte[] cmd, Messenger msgr) {

        Message msg = null;
        // As in sendCommand, msgr matters only when both arguments are null.
        if (type == null && cmd == null) {

            msg = Message.obtain(null, 24);
            msg.replyTo = msgr;
            mDiagnoseActivity.sendMessage(msg);
        } else {
            msg = Message.obtain(null, 24);
            msg.replyTo = mDiagnoseActivity.replyMessenger;
            Bundle data = new Bundle();
            data.putString("type", type);
            data.putByteArray("cmd", cmd);
            msg.setData(data);
            mDiagnoseActivity.sendMessage(msg);
        }
    }

    /**
     * Dismiss Dialogs
     */
    public final void dismissDialogs() {
        // Each dialog field is null-checked, and cancelable dialogs are cancelled rather than
        // dismissed. The two loading dialogs at the end are dismissed unconditionally.
        if (mCustomDialog != null) {
            if (mCustomDialog instanceof CancelableDialog) {
                ((CancelableDialog) mCustomDialog).cancel();
            } else {
                mCustomDialog.dismiss();
            }
        }
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
        if (mTranslateView != null) {
            mTranslateView.dismiss();
        }
        if (mAlertBuilder != null) {
            mAlertBuilder.hide();
        }
        LoadingDialog.dismiss(mContext);
        LoadDialog.dismiss(mContext);
    }

    /**
     * 将返回码通知诊断监听器
     */
    public final void notifyDiagnoseCode(int nCode) {
        // Does nothing when the activity has no listener.
        if (mDiagnoseActivity.diagnoseListener != null) {
            mDiagnoseActivity.diagnoseListener.onDiagnoseCode(nCode);
        }
    }
}
