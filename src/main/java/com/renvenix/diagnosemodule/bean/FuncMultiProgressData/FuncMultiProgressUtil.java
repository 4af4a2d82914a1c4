/*
 * Turns JSON packets from the diagnose side into bean objects and sends replies back through an
 * Android Messenger. parseJsonData chooses a branch by the hex "sub_mode" string and appends at
 * most one bean to the caller's list. An earlier 0x02 packet stores a flow counter, and most
 * battery packets whose "cnts" differs from it are dropped. Most handled packets end with a
 * default acknowledgement. The feedBack* methods build small JSON replies whose sub_mode is turned
 * from hex text into an integer, then route them through sendEventData. A lazily created singleton
 * also holds report lists that callers set and read, until finishInstance or clearData empties
 * them.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.diagnosemodule.bean.BasicOnlineCodeLib;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.framework.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-session state: the messenger, callbacks, the current flow counter and the report
 * caches. Callers should reach it through getInstance so that this state is shared.
 */
public class FuncMultiProgressUtil {
    /**
     * Created on the first getInstance call. finishInstance sets it back to null, so the next
     * getInstance builds a fresh object with empty caches and the counter back at -1.
     */
    private static FuncMultiProgressUtil instance;

    private final String TAG = "FuncMultiProgress";

    /**
     * The constructor is public, so a directly built object has its own state, separate from the
     * singleton that getInstance returns.
     */
    public FuncMultiProgressUtil(){
    }

    /**
     * Lazily creates the shared object on first use and returns the same one until finishInstance
     * resets it.
     */
    public static FuncMultiProgressUtil getInstance(){
        if(instance==null){
            instance = new FuncMultiProgressUtil();
        }
        return instance;
    }

    /**
     * clearData runs before the reference is dropped, so lists that callers got from the getters
     * are emptied in place. The messenger, handler and data listener are not reset here; they
     * simply go away with the old object.
     */
    public void finishInstance(){
        clearData();
        instance=null;
    }

    //诊断消息通道
    private Messenger mService;
    //数据回调接口
    private OnDiagnoseDataListener mIDiagnoseDataCallback;

    /**
     * Receives the "86" online-query requests and the "142" online fault-code results. When it is
     * null, both are skipped without any error.
     */
    public void setmIDiagnoseDataCallback(OnDiagnoseDataListener iDiagnoseDataListener) {
        this.mIDiagnoseDataCallback = iDiagnoseDataListener;
    }

    /**
     * Every outgoing message goes through this messenger unless a Handler is set. It must be set
     * before any send, because send is called on it directly and only RemoteException is caught.
     */
    public void setmService(Messenger mService) {
        this.mService = mService;
    }

    /**
     * These sub_mode strings are compared case-insensitively in parseJsonData. The feedBack*
     * methods parse them as hex after removing "0x", so "0x0100" becomes 256 and "0x0401" becomes
     * 1025.
     */
    public final static String SET_MAIN_UI_0x0100="0x0100";//功能列表以及信息
    public final static String GET_FUNCTION_ENABLE_0x0101="0x0101";//功能是否可以点击（变灰）
    public final static String SET_UI_FLOW_0x02="0x02";//设置流程的总进度
    public final static String SET_SUB_MENU_0x03="0x03";//多级菜单
    public final static String DATA_STREAM_0x04="0x04";//数据流
    public final static String SET_BATTERY_UNIT_INFO_0x0401="0x0401";//设置电池电压组信息，电压温度的信息都在里面
    public final static String SET_BATTERY_VOLTAGE_TEMPERATURE_UNIT_INFO_0x421="0x0421";//设置电池电压，温度信息
    public final static String SET_BATTERY_PACK_DATA_INFO_0x0411="0x0411";//设置电池包信息
    public final static String SET_BATTERY_GROUP_VALUE_0x0402="0x0402";//0x0402设置电池电压组信息(只改value)
    public final static String SET_BATTERY_PACK_DATASTREAM_VALUE_0x412="0x0412";//0x0412设置电池包信息(只改value)
    public final static String SET_BATTERY_VOLTAGE_TEMPERATURE_VALUE_0x422="0x0422";//0x0422设置电池电压信息(只改value)
    public final static String SET_BATTERY_DTC_INFO_0x0540="0x0540";//0x0540故障码列表
    public final static String SET_BATTERY_ONLINE_DTC_INFO_0x0541="0x0541";//0x0541联网查询帮助信息
    public final static String SET_BATTERY_SPECIAL_FUNCTION_INFO_0x0500 ="0x0500";//0x0500特殊功能
    public final static String SET_BATTERY_MULTI_INPUT_INFO = "0x0580";//0x0580多组选择输入框

    /**
     * 获取系统名称
     * @return
     */
    public BasicSystemStatusBean getBatterySystemName(){
        // Returns the last entry of the shared system-status list, the most recently added one.
        // When that list is null or empty it returns a new default bean, so callers never get
        // null.
        ArrayList<BasicSystemStatusBean> arSysData = DiagnoseProcessInfoUtil.getInstance().getArSysData();
        if (arSysData != null && arSysData.size() > 0){
            return arSysData.get(arSysData.size() - 1);
        }
        return new BasicSystemStatusBean();
    }
    /**
     * 传入主界面的数据
     * @param bean
     */
    public void updateDiagnoseData(FunctionBasicBean bean){
        // Forwards the bean to the registered battery callback. Nothing happens when none is
        // registered, which includes any time after clearData, because clearData nulls it.
        if(iFuncBatteryCallBack!=null){
            iFuncBatteryCallBack.updateDiagnoseData(bean);
        }
    }
    /**
     * 发送数据封装到诊断的接口里  发送消息到服务
     *
     * @param type 消息类型
     * @param cmd  命令数据
     */
    private synchronized void SendByteDataFeedbackMessage(String type, byte[] cmd) {
        try {
            // The null target means the message only carries "what" and data. The receiving side
            // of mService decides how to handle code 24.
            Message msg = Message.obtain(null, 24);
            Bundle msgData = new Bundle();
            msgData.putString(JsonConstText.Const_Text_Type, type);
            msgData.putByteArray(JsonConstText.Const_Text_Cmd, cmd);
            msg.setData(msgData);
            mService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送JSON格式数据给诊断的接口   发送消息到客户端
     * @param value
     */
    public synchronized void sendEventData(String value) {
        // When a Handler has been set, only an empty message with what = 10 goes to it, and the
        // JSON text in value is not delivered anywhere. Without a Handler, the text is wrapped in
        // a what = 29 message whose type is the int 0x8e (142) and sent through mService.
        LogUtils.d(TAG, "-----双通道返回给诊断的数据--------:" + value);
        if(handler!=null){
            handler.sendEmptyMessage(10);
            return;
        }
        try {
            Message msg = Message.obtain(null, 29);
            Bundle bundle = new Bundle();
            bundle.putInt(JsonConstText.Const_Text_Type, 0x8e);
            // Uses the platform default charset, which on Android is UTF-8, to turn the JSON text
            // into the bytes that are sent.
            byte[] cmd = value.getBytes();
            bundle.putByteArray(JsonConstText.Const_Text_Cmd, cmd);
            msg.setData(bundle);
            mService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * 反馈给诊断的数据
     */
    private void retDefaultDataToDiagnose(){
        // Sends the type "82" reply with bytes {0, 0, 1, 0}. It is skipped when the diagnose
        // identity equals 1. The unsupported sub_mode branch in parseJsonData sends the same type
        // with a last byte of 1 instead.
        if(DiagnoseConstants.getDiagIdentity()!=1)
            SendByteDataFeedbackMessage("82", new byte[]{0, 0, 1, 0});
    }
    /**
     * These are the JSON key names shared by parseJsonData and the feedBack* builders. Renaming a
     * value changes the wire format on both paths.
     */
    private final String Str_Diagnose_Json_Const_mode="mode";
    private final String Str_Diagnose_Json_Const_sub_mode = "sub_mode";
    private final String Str_Diagnose_Json_Const_title = "title";
    private final String Str_Diagnose_Json_Const_txt_id = "txt_id";
    private final String Str_Diagnose_Json_Const_name = "name";
    private final String Str_Diagnose_Json_Const_unit = "unit";
    private final String Str_Diagnose_Json_Const_type = "type";
    private final String Str_Diagnose_Json_Const_value="value";
    private final String Str_Diagnose_Json_Const_task_id = "task_id";
    private final String Str_Diagnose_Json_Const_index = "index";
    private final String Str_Diagnose_Json_Const_kind = "kind";

    private final String Str_Diagnose_Json_Const_info = "info";
    private final String Str_Diagnose_Json_Const_help = "help";
    private final String Str_Diagnose_Json_Const_msg = "msg";
    private final String Str_Diagnose_Json_Const_cnts = "cnts";
    private final String Str_Diagnose_Json_Const_s_type = "s_type";
    private final String Str_Diagnose_Json_Const_enabled="enabled";
    private final String Str_Diagnose_Json_Const_state="state";
    private final String Str_Diagnose_Json_Const_lvl="lvl";
    private final String Str_Diagnose_Json_Const_function="function";
    private final String Str_Diagnose_Json_Const_button="button";
    private final String Str_Diagnose_Json_Const_grp_num="grp_num";
    private final String Str_Diagnose_Json_Const_unit_num="unit_num";
    private final String Str_Diagnose_Json_Const_range="range";
    private final String Str_Diagnose_Json_Const_v_type="v_type";
    private final String Str_Diagnose_Json_Const_grp_index="grp_index";
    private final String Str_Diagnose_Json_Const_base_info="base_info";
    private final String Str_Diagnose_Json_Const_warn_info="warn_info";
    private final String Str_Diagnose_Json_Const_pkg_info="pkg_info";
    private final String Str_Diagnose_Json_Const_ds_value = "ds_value";
    private final String Str_Diagnose_Json_Const_grp_batter = "grp_batter";
    private final String Str_Diagnose_Json_Const_range_sta = "range_sta";
    private final String Str_Diagnose_Json_Const_dtcs = "dtcs";
    private final String Str_Diagnose_Json_Const_context = "context";
    private final String Str_Diagnose_Json_Const_status = "status";
    private final String Str_Diagnose_Json_Const_btType = "btType";

    private final String Str_Diagnose_Json_Const_ISO_title = "ISO_title";
    private final String Str_Diagnose_Json_Const_ISO_context = "ISO_context";
    private final String Str_Diagnose_Json_Const_ol_helpType="ol_helpType";
    private final String Str_Diagnose_Json_Const_online_help="online_help";
    private final String Str_Diagnose_Json_Const_redraw="redraw";
    /**
     * Set to true just before a 0x0541 request is passed to the data listener. It goes back to
     * false when setDTCsAfterQueryOnline delivers results, or when the battery callback is set to
     * null.
     */
    private boolean onLineDTCQuery = false;//是否联网查询
    /**
     * 联网查询故障码信息  0x0541
     */
    public void setDTCsAfterQueryOnline(ArrayList<BasicFaultCodeBean> arrayList){
        // Clears the pending-query flag, then wraps every returned fault code in one
        // FunctionDTCInfoBean tagged 0x0541, whose cnts is never set. That single-item list goes
        // to the listener with code "142". The argument must be non-null, because it is iterated
        // directly.
        onLineDTCQuery = false;
        ArrayList<BasicBean> arrayList1 = new  ArrayList<BasicBean>();
        FunctionDTCInfoBean functionDTCInfoBean = new FunctionDTCInfoBean();
        functionDTCInfoBean.setSub_mode(SET_BATTERY_ONLINE_DTC_INFO_0x0541);
        for (BasicFaultCodeBean code : arrayList){
            functionDTCInfoBean.getFunctionDTCArrayList().add(code);
        }
        arrayList1.add(functionDTCInfoBean);
        if(mIDiagnoseDataCallback!=null)
            mIDiagnoseDataCallback.onDiagnoseTransDiagInfoCallback("", "142", arrayList1);
    }
    //当前流程的cnts，-1为无效值
    private int currentCNT = -1;
    /**
     * 处理诊断json数据 放到java对象中
     * @param string
     * @param diagnoseDatas
     */
    public void parseJsonData(String string,ArrayList<BasicBean> diagnoseDatas){
        // Parses one packet and appends at most one bean to diagnoseDatas. Branches that reach the
        // end send the default acknowledgement. Three cases return early: a counter mismatch
        // (still acknowledged), a 0x0541 request (passed to the listener instead) and an unknown
        // sub_mode (the other "82" reply). Any missing required key throws JSONException; the
        // packet is then dropped with neither a bean nor a reply.
        try {
            JSONObject object = new JSONObject(string);
            LogUtils.log(TAG,"-----parseJsonData------:"+object.toString());
            // A missing sub_mode throws at this point, so the packet is dropped before any branch
            // runs.
            String sub_mode = object.getString(Str_Diagnose_Json_Const_sub_mode);
            // equalsIgnoreCase lets "0X0100" and "0x0100" pick the same branch.
            if(sub_mode.equalsIgnoreCase(SET_MAIN_UI_0x0100))
            {
                // A main UI packet needs title, function and info. Each function entry supplies
                // txt_id, name, type and task_id, and each info entry also supplies value and
                // unit. All of these are read with get* calls, so one missing field drops the
                // whole packet.
                FunctionMainUiDataBean functionMainUiDataBean = new FunctionMainUiDataBean();
                functionMainUiDataBean.setTitle(object.getString(Str_Diagnose_Json_Const_title));
                JSONArray functionarray = object.getJSONArray(Str_Diagnose_Json_Const_function);
                for (int i=0;i<functionarray.length();i++)
                {
                    JSONObject object1 = functionarray.getJSONObject(i);
                    FunctionDataBean functionDataBean = new FunctionDataBean();
                    functionDataBean.setTxt_id(object1.getString(Str_Diagnose_Json_Const_txt_id));
                    functionDataBean.setName(object1.getString(Str_Diagnose_Json_Const_name));
                    functionDataBean.setFunType(object1.getInt(Str_Diagnose_Json_Const_type));
                    functionDataBean.setTask_id(object1.getInt(Str_Diagnose_Json_Const_task_id));
                    functionMainUiDataBean.getFunctionDataBeanArrayList().add(functionDataBean);
                }
                JSONArray infoarray = object.getJSONArray(Str_Diagnose_Json_Const_info);
                for (int i=0;i<infoarray.length();i++)
                {
                    JSONObject object1 = infoarray.getJSONObject(i);
                    FunctionInfoDataBean functionInfoDataBean = new FunctionInfoDataBean();
                    functionInfoDataBean.setTxt_id(object1.getString(Str_Diagnose_Json_Const_txt_id));
                    functionInfoDataBean.setName(object1.getString(Str_Diagnose_Json_Const_name));
                    functionInfoDataBean.setFunType(object1.getInt(Str_Diagnose_Json_Const_type));
                    functionInfoDataBean.setValue(object1.getString(Str_Diagnose_Json_Const_value));
                    functionInfoDataBean.setUnit(object1.getString(Str_Diagnose_Json_Const_unit));
                    functionMainUiDataBean.getFunctionInfoDataBeanArrayList().add(functionInfoDataBean);
                }
                // sub_mode is stored on the bean so that consumers of diagnoseDatas can tell what
                // kind of bean each list item is.
                functionMainUiDataBean.setSub_mode(sub_mode);
                diagnoseDatas.add(functionMainUiDataBean);
            }else if(sub_mode.equalsIgnoreCase(GET_FUNCTION_ENABLE_0x0101))//0x0101功能是否可以点击
            {
                // An enable-state packet carries no title. Each entry sets only task_id and
                // enabled on a FunctionDataBean, and its other fields keep their bean defaults.
                FunctionMainUiDataBean functionMainUiDataBean = new FunctionMainUiDataBean();
                JSONArray infoarray = object.getJSONArray(Str_Diagnose_Json_Const_info);
                for (int i=0;i<infoarray.length();i++)
                {
                    JSONObject object1 = infoarray.getJSONObject(i);
                    FunctionDataBean functionDataBean = new FunctionDataBean();
                    functionDataBean.setTask_id(object1.getInt(Str_Diagnose_Json_Const_task_id));
                    functionDataBean.setEnable(object1.getBoolean(Str_Diagnose_Json_Const_enabled));
                    functionMainUiDataBean.getFunctionDataBeanArrayList().add(functionDataBean);
                }
                functionMainUiDataBean.setSub_mode(sub_mode);
                diagnoseDatas.add(functionMainUiDataBean);
            }else  if(sub_mode.equalsIgnoreCase(SET_UI_FLOW_0x02))//0x02设置流程总数
            {
                // The flow-counter packet adds no bean but is still acknowledged at the end. State
                // 1 resets the counter to -1; any other state stores cnts. For example, after
                // {"state":0,"cnts":7}, a 0x0401 packet with cnts 7 is parsed, one with cnts 6 is
                // dropped, and after state 1 every gated packet is dropped unless it carries cnts
                // -1.
                int status = object.getInt(Str_Diagnose_Json_Const_state);
                if(status == 1){
                    currentCNT = -1;//初始化为默认无效值
                }else {
                    currentCNT = object.getInt(Str_Diagnose_Json_Const_cnts);
                }
            }else  if(sub_mode.equalsIgnoreCase(SET_SUB_MENU_0x03))//0x03多级菜单栏
            {
                FunctionSubMenuBean functionSubMenuBean = new FunctionSubMenuBean();
                // The menu level is stored on the menu bean and copied into every button, so each
                // button can report its level back on its own.
                int lvl = object.getInt(Str_Diagnose_Json_Const_lvl);
                functionSubMenuBean.setLvl(lvl);
                JSONArray functionarray = object.getJSONArray(Str_Diagnose_Json_Const_function);
                for (int i=0;i<functionarray.length();i++)
                {
                    JSONObject object1 = functionarray.getJSONObject(i);
                    FunctionDataBean functionDataBean = new FunctionDataBean();
                    functionDataBean.setTxt_id(object1.getString(Str_Diagnose_Json_Const_txt_id));
                    functionDataBean.setName(object1.getString(Str_Diagnose_Json_Const_name));
                    functionDataBean.setFunType(object1.getInt(Str_Diagnose_Json_Const_type));
                    functionDataBean.setTask_id(object1.getInt(Str_Diagnose_Json_Const_task_id));
                    functionSubMenuBean.getFunctionDataBeanArrayList().add(functionDataBean);
                }
                JSONArray buttonarray = object.getJSONArray(Str_Diagnose_Json_Const_button);
                for (int i=0;i<buttonarray.length();i++)
                {
                    JSONObject object1 = buttonarray.getJSONObject(i);
                    FunctionButtonBean functionDataBean = new FunctionButtonBean();
                    // Button txt_id is read as an int here, while function entries read txt_id as
                    // a string. A button whose txt_id is non-numeric text makes getInt throw and
                    // drops the packet.
                    functionDataBean.setTxt_id(object1.getInt(Str_Diagnose_Json_Const_txt_id));
                    functionDataBean.setName(object1.getString(Str_Diagnose_Json_Const_name));
                    functionDataBean.setTask_id(object1.getInt(Str_Diagnose_Json_Const_task_id));
                    functionDataBean.setLvl(lvl);
                    functionSubMenuBean.getFunctionButtonBeanArrayList().add(functionDataBean);
                }
                functionSubMenuBean.setSub_mode(sub_mode);
                diagnoseDatas.add(functionSubMenuBean);
            }else  if(sub_mode.equalsIgnoreCase(SET_BATTERY_UNIT_INFO_0x0401))//设置电池电压组信息
            {
                // Gates this packet on the stored flow counter. A packet from another flow, or any
                // packet sent while the counter is -1 (unless it also carries -1), is logged and
                // dropped.
                int cnts = object.getInt(Str_Diagnose_Json_Const_cnts);
                if(cnts!=currentCNT) {
                    LogUtils.d(TAG,"当前数据0x0401" + "cnts"+":"+cnts +" 与设置的"+"cnts"+":"+currentCNT+" 不相等，此包数据不处理");
                    // Dropped packets are still acknowledged, so the diagnose side gets the same
                    // default reply whether or not the data was used.
                    retDefaultDataToDiagnose();
                    return;
                }
                FunctionBatterybean functionBatterybean = new FunctionBatterybean();
                functionBatterybean.setCnts(cnts);
                JSONArray grp_batterarray = object.getJSONArray(Str_Diagnose_Json_Const_grp_batter);
                // s_type is optional and left at the bean default when absent.
                if(object.has(Str_Diagnose_Json_Const_s_type)){
                    functionBatterybean.setS_type(object.getInt(Str_Diagnose_Json_Const_s_type));
                }
                // Two levels: each grp_batter entry becomes a group with grp_num, and its info
                // entries become battery info beans that keep the order of the array.
                for (int i=0;i<grp_batterarray.length();i++)
                {
                    JSONObject object2 = grp_batterarray.getJSONObject(i);
                    FunctionGroupBatterybean functionGroupBatterybean = new FunctionGroupBatterybean();
                    functionGroupBatterybean.setGrp_num(object2.getInt(Str_Diagnose_Json_Const_grp_num));
                    JSONArray infoarray = object2.getJSONArray(Str_Diagnose_Json_Const_info);
                    for (int j=0;j<infoarray.length();j++)
                    {
                        JSONObject object1 = infoarray.getJSONObject(j);
                        FunctionBatteryInfoBean functionInfoDataBean = new FunctionBatteryInfoBean();
                        functionInfoDataBean.setIndex(object1.getInt(Str_Diagnose_Json_Const_index));
                        functionInfoDataBean.setDataType(object1.getString(Str_Diagnose_Json_Const_type));
                        functionInfoDataBean.setTxt_id(object1.getString(Str_Diagnose_Json_Const_txt_id));
                        functionInfoDataBean.setName(object1.getString(Str_Diagnose_Json_Const_name));
                        functionInfoDataBean.setUnit(object1.getString(Str_Diagnose_Json_Const_unit));
                        functionInfoDataBean.setValue(object1.getString(Str_Diagnose_Json_Const_value));
                        functionInfoDataBean.setV_type(object1.getInt(Str_Diagnose_Json_Const_v_type));
                        functionInfoDataBean.setRange(object1.getString(Str_Diagnose_Json_Const_range));
                        // range_sta is optional in full-info packets. In the value-only packets
                        // (0x0402, 0x0412, 0x0422) it is read with getInt, so there it is
                        // required.
                        if(object1.has(Str_Diagnose_Json_Const_range_sta)){
                            functionInfoDataBean.setRang_sta(object1.getInt(Str_Diagnose_Json_Const_range_sta));
                        }
                        functionGroupBatterybean.getFunctionBatteryInfoBeanArrayList().add(functionInfoDataBean);
                    }
                    functionBatterybean.getFunctionGroupBatterybeanArrayList().add(functionGroupBatterybean);
                }
                functionBatterybean.setSub_mode(sub_mode);
                diagnoseDatas.add(functionBatterybean);
            }else  if(sub_mode.equalsIgnoreCase(SET_BATTERY_GROUP_VALUE_0x0402))//设置电池信息(只改value)
            {
                // A value-only group update: each info entry carries just index, value and
                // range_sta, and no name, unit or type is parsed.
                int cnts =  object.getInt(Str_Diagnose_Json_Const_cnts);
                if(cnts!=currentCNT){
                    LogUtils.d(TAG, "当前0x0402数据" + "cnts"+":"+cnts+" 与设置的" + "cnts"+":"+ currentCNT + " 不相等，此包数据不处理");
                    retDefaultDataToDiagnose();
                    return;
                }
               FunctionBatteryGroupDSValueBean functionBatteryGroupDSValueBean = new FunctionBatteryGroupDSValueBean();
                functionBatteryGroupDSValueBean.setCnts(cnts);
                JSONArray infoarray = object.getJSONArray(Str_Diagnose_Json_Const_info);

                for (int i=0;i<infoarray.length();i++)
                {
                    JSONObject object1 = infoarray.getJSONObject(i);
                    BatteryGroupDSValueInfo batteryGroupDSValueInfo = new BatteryGroupDSValueInfo();
                    batteryGroupDSValueInfo.setIndex(object1.getInt(Str_Diagnose_Json_Const_index));
                    batteryGroupDSValueInfo.setValue(object1.getString(Str_Diagnose_Json_Const_value));
                    batteryGroupDSValueInfo.setRang_sta(object1.getInt(Str_Diagnose_Json_Const_range_sta));
                    functionBatteryGroupDSValueBean.getBatteryGroupDSValueInfoArrayList().add(batteryGroupDSValueInfo);
                }
                functionBatteryGroupDSValueBean.setSub_mode(sub_mode);
                diagnoseDatas.add(functionBatteryGroupDSValueBean);
            }else if(sub_mode.equalsIgnoreCase(SET_BATTERY_PACK_DATA_INFO_0x0411))//设置电池包信息
            {
                // A pack-info packet reads three arrays in this order: base_info, warn_info,
                // pkg_info. All three go into one flat list, so which array an entry came from is
                // not kept. For example, 2 base, 1 warn and 3 pkg entries give 6 items, and the
                // warn entry sits at position 2.
                int cnts = object.getInt(Str_Diagnose_Json_Const_cnts);
                if(cnts!=currentCNT) {
                    LogUtils.d(TAG, "当前0x0411数据" + "cnts"+":"+cnts + " 与设置的" + "cnts"+":"+currentCNT + " 不相等，此包数据不处理");
                    retDefaultDataToDiagnose();
                    return;
                }
                FunctionBatterybean functionBatterybean = new FunctionBatterybean();
                if(object.has(Str_Diagnose_Json_Const_s_type)){
                    functionBatterybean.setS_type(object.getInt(Str_Diagnose_Json_Const_s_type));
                }
                functionBatterybean.setCnts(cnts);
                // All three arrays are required; a missing warn_info, for example, throws and
                // drops the packet even when the others are present.
                JSONArray base_infoarray = object.getJSONArray(Str_Diagnose_Json_Const_base_info);
                for (int i=0;i<base_infoarray.length();i++)
                {
                    JSONObject object1 = base_infoarray.getJSONObject(i);
                    FunctionBatteryInfoBean functionInfoDataBean = new FunctionBatteryInfoBean();
                    functionInfoDataBean.setIndex(object1.getInt(Str_Diagnose_Json_Const_index));
                    functionInfoDataBean.setDataType(object1.getString(Str_Diagnose_Json_Const_type));
                    functionInfoDataBean.setTxt_id(object1.getString(Str_Diagnose_Json_Const_txt_id));
                    functionInfoDataBean.setName(object1.getString(Str_Diagnose_Json_Const_name));
                    functionInfoDataBean.setUnit(object1.getString(Str_Diagnose_Json_Const_unit));
                    functionInfoDataBean.setValue(object1.getString(Str_Diagnose_Json_Const_value));
                    functionInfoDataBean.setV_type(object1.getInt(Str_Diagnose_Json_Const_v_type));
                    functionInfoDataBean.setRange(object1.getString(Str_Diagnose_Json_Const_range));
                    if(object1.has(Str_Diagnose_Json_Const_range_sta)){
                        functionInfoDataBean.setRang_sta(object1.getInt(Str_Diagnose_Json_Const_range_sta));
                    }
                    functionBatterybean.getAllInfoArrayList().add(functionInfoDataBean);
                }
                JSONArray warn_infoarray = object.getJSONArray(Str_Diagnose_Json_Const_warn_info);
                for (int i=0;i<warn_infoarray.length();i++)
                {
                    JSONObject object1 = warn_infoarray.getJSONObject(i);
                    FunctionBatteryInfoBean functionInfoDataBean = new FunctionBatteryInfoBean();
                    functionInfoDataBean.setIndex(object1.getInt(Str_Diagnose_Json_Const_index));
                    functionInfoDataBean.setDataType(object1.getString(Str_Diagnose_Json_Const_type));
                    functionInfoDataBean.setTxt_id(object1.getString(Str_Diagnose_Json_Const_txt_id));
                    functionInfoDataBean.setName(object1.getString(Str_Diagnose_Json_Const_name));
                    functionInfoDataBean.setUnit(object1.getString(Str_Diagnose_Json_Const_unit));
                    functionInfoDataBean.setValue(object1.getString(Str_Diagnose_Json_Const_value));
                    functionInfoDataBean.setV_type(object1.getInt(Str_Diagnose_Json_Const_v_type));
                    functionInfoDataBean.setRange(object1.getString(Str_Diagnose_Json_Const_range));
                    if(object1.has(Str_Diagnose_Json_Const_range_sta)){
                        functionInfoDataBean.setRang_sta(object1.getInt(Str_Diagnose_Json_Const_range_sta));
                    }
                    functionBatterybean.getAllInfoArrayList().add(functionInfoDataBean);
                }
                JSONArray pkg_infoarray = object.getJSONArray(Str_Diagnose_Json_Const_pkg_info);
                for (int i=0;i<pkg_infoarray.length();i++)
                {
                    JSONObject object1 = pkg_infoarray.getJSONObject(i);
                    FunctionBatteryInfoBean functionInfoDataBean = new FunctionBatteryInfoBean();
                    functionInfoDataBean.setIndex(object1.getInt(Str_Diagnose_Json_Const_index));
                    functionInfoDataBean.setDataType(object1.getString(Str_Diagnose_Json_Const_type));
                    functionInfoDataBean.setTxt_id(object1.getString(Str_Diagnose_Json_Const_txt_id));
                    functionInfoDataBean.setName(object1.getString(Str_Diagnose_Json_Const_name));
                    functionInfoDataBean.setUnit(object1.getString(Str_Diagnose_Json_Const_unit));
                    functionInfoDataBean.setValue(object1.getString(Str_Diagnose_Json_Const_value));
                    functionInfoDataBean.setV_type(object1.getInt(Str_Diagnose_Json_Const_v_type));
                    functionInfoDataBean.setRange(object1.getString(Str_Diagnose_Json_Const_range));
                    if(object1.has(Str_Diagnose_Json_Const_range_sta)){
                        functionInfoDataBean.setRang_sta(object1.getInt(Str_Diagnose_Json_Const_range_sta));
                    }
                    functionBatterybean.getAllInfoArrayList().add(functionInfoDataBean);
                }
                functionBatterybean.setSub_mode(sub_mode);
                diagnoseDatas.add(functionBatterybean);
            }else  if(sub_mode.equalsIgnoreCase(SET_BATTERY_PACK_DATASTREAM_VALUE_0x412))//0x0412
            {
                // Parsed the same way as the 0x0402 branch; only the sub_mode stored on the bean
                // differs.
                int cnts =  object.getInt(Str_Diagnose_Json_Const_cnts);
                if(cnts!=currentCNT){
                    LogUtils.d(TAG, "当前0x0412数据" + "cnts"+":"+cnts+" 与设置的" + "cnts"+":"+ currentCNT + " 不相等，此包数据不处理");
                    retDefaultDataToDiagnose();
                    return;
                }
                FunctionBatteryGroupDSValueBean functionBatteryGroupDSValueBean = new FunctionBatteryGroupDSValueBean();
                functionBatteryGroupDSValueBean.setCnts(cnts);
                JSONArray infoarray = object.getJSONArray(Str_Diagnose_Json_Const_info);

                for (int i=0;i<infoarray.length();i++)
                {
                    JSONObject object1 = infoarray.getJSONObject(i);
                    BatteryGroupDSValueInfo batteryGroupDSValueInfo = new BatteryGroupDSValueInfo();
                    batteryGroupDSValueInfo.setIndex(object1.getInt(Str_Diagnose_Json_Const_index));
                    batteryGroupDSValueInfo.setValue(object1.getString(Str_Diagnose_Json_Const_value));
                    batteryGroupDSValueInfo.setRang_sta(object1.getInt(Str_Diagnose_Json_Const_range_sta));
                    functionBatteryGroupDSValueBean.getBatteryGroupDSValueInfoArrayList().add(batteryGroupDSValueInfo);
                }
                functionBatteryGroupDSValueBean.setSub_mode(sub_mode);
                diagnoseDatas.add(functionBatteryGroupDSValueBean);
            }else if(sub_mode.equalsIgnoreCase(SET_BATTERY_VOLTAGE_TEMPERATURE_UNIT_INFO_0x421))//设置电池电压，温度信息
            {
                // Entries go to the voltage/temperature list of the battery bean instead of the
                // groups or the all-info list used by the other full-info branches.
                int cnts = object.getInt(Str_Diagnose_Json_Const_cnts);
                if(cnts!=currentCNT) {
                    LogUtils.d(TAG, "当前0x0421数据" + "cnts"+":"+cnts + " 与设置的" + "cnts"+":"+currentCNT + " 不相等，此包数据不处理");
                    retDefaultDataToDiagnose();
                    return;
                }
                FunctionBatterybean functionBatterybean = new FunctionBatterybean();
                if(object.has(Str_Diagnose_Json_Const_s_type)){
                    functionBatterybean.setS_type(object.getInt(Str_Diagnose_Json_Const_s_type));
                }
                functionBatterybean.setCnts(cnts);
                JSONArray infoarray = object.getJSONArray(Str_Diagnose_Json_Const_info);
                for (int i=0;i<infoarray.length();i++)
                {
                    JSONObject object1 = infoarray.getJSONObject(i);
                    FunctionBatteryInfoBean functionInfoDataBean = new FunctionBatteryInfoBean();
                    functionInfoDataBean.setIndex(object1.getInt(Str_Diagnose_Json_Const_index));
                    functionInfoDataBean.setDataType(object1.getString(Str_Diagnose_Json_Const_type));
                    functionInfoDataBean.setTxt_id(object1.getString(Str_Diagnose_Json_Const_txt_id));
                    functionInfoDataBean.setName(object1.getString(Str_Diagnose_Json_Const_name));
                    functionInfoDataBean.setUnit(object1.getString(Str_Diagnose_Json_Const_unit));
                    functionInfoDataBean.setValue(object1.getString(Str_Diagnose_Json_Const_value));
                    functionInfoDataBean.setV_type(object1.getInt(Str_Diagnose_Json_Const_v_type));
                    functionInfoDataBean.setRange(object1.getString(Str_Diagnose_Json_Const_range));
                    if(object1.has(Str_Diagnose_Json_Const_range_sta)){
                        functionInfoDataBean.setRang_sta(object1.getInt(Str_Diagnose_Json_Const_range_sta));
                    }
                    functionBatterybean.getVoltage_temperature_InfoArrayList().add(functionInfoDataBean);
                }
                functionBatterybean.setSub_mode(sub_mode);
                diagnoseDatas.add(functionBatterybean);
            }else  if(sub_mode.equalsIgnoreCase(SET_BATTERY_VOLTAGE_TEMPERATURE_VALUE_0x422))//0x0422
            {
                // Value-only counterpart of 0x0421, parsed the same way as 0x0402 and 0x0412.
                int cnts =  object.getInt(Str_Diagnose_Json_Const_cnts);
                if(cnts!=currentCNT){
                    LogUtils.d(TAG, "当前0x0422数据" + "cnts"+":"+cnts+" 与设置的" + "cnts"+":"+ currentCNT + " 不相等，此包数据不处理");
                    retDefaultDataToDiagnose();
                    return;
                }
                FunctionBatteryGroupDSValueBean functionBatteryGroupDSValueBean = new FunctionBatteryGroupDSValueBean();
                functionBatteryGroupDSValueBean.setCnts(cnts);
                JSONArray infoarray = object.getJSONArray(Str_Diagnose_Json_Const_info);
                for (int i=0;i<infoarray.length();i++)
                {
                    JSONObject object1 = infoarray.getJSONObject(i);
                    BatteryGroupDSValueInfo batteryGroupDSValueInfo = new BatteryGroupDSValueInfo();
                    batteryGroupDSValueInfo.setIndex(object1.getInt(Str_Diagnose_Json_Const_index));
                    batteryGroupDSValueInfo.setValue(object1.getString(Str_Diagnose_Json_Const_value));
                    batteryGroupDSValueInfo.setRang_sta(object1.getInt(Str_Diagnose_Json_Const_range_sta));
                    functionBatteryGroupDSValueBean.getBatteryGroupDSValueInfoArrayList().add(batteryGroupDSValueInfo);
                }
                functionBatteryGroupDSValueBean.setSub_mode(sub_mode);
                diagnoseDatas.add(functionBatteryGroupDSValueBean);

            }else  if(sub_mode.equalsIgnoreCase(SET_BATTERY_DTC_INFO_0x0540))//故障码列表
            {
                // Each dtcs entry needs title, context, status and btType, read with get* calls.
                // ISO text, help and online help are optional.
                int cnts =  object.getInt(Str_Diagnose_Json_Const_cnts);
                if(cnts!=currentCNT){
                    LogUtils.d(TAG, "当前0x0540数据" + "cnts"+":"+cnts+" 与设置的" + "cnts"+":"+ currentCNT + " 不相等，此包数据不处理");
                    retDefaultDataToDiagnose();
                    return;
                }
                FunctionDTCInfoBean functionDTCInfoBean = new FunctionDTCInfoBean();
                functionDTCInfoBean.setCnts(cnts);
                functionDTCInfoBean.setSub_mode(sub_mode);
                JSONArray infoarray = object.getJSONArray(Str_Diagnose_Json_Const_dtcs);
                for (int i=0;i<infoarray.length();i++)
                {
                    JSONObject object1 = infoarray.getJSONObject(i);
                    BasicFaultCodeBean functionDTCDataBean = new BasicFaultCodeBean();
                    functionDTCDataBean.setTitle(object1.getString(Str_Diagnose_Json_Const_title));
                    functionDTCDataBean.setContext(object1.getString(Str_Diagnose_Json_Const_context));
                    functionDTCDataBean.setStatus(object1.getString(Str_Diagnose_Json_Const_status));
                    functionDTCDataBean.setDtcBtnType(object1.getInt(Str_Diagnose_Json_Const_btType));
                    // The presence of ISO_title switches on the ISO display. ISO_context is then
                    // required, and is read with getString.
                    if(object1.has(Str_Diagnose_Json_Const_ISO_title)){
                        functionDTCDataBean.setShowISO(true);
                        functionDTCDataBean.setTitleISO(object1.getString(Str_Diagnose_Json_Const_ISO_title));
                        functionDTCDataBean.setContextISO(object1.getString(Str_Diagnose_Json_Const_ISO_context));
                    }
                    if(object1.has(Str_Diagnose_Json_Const_help)){
                        functionDTCDataBean.setHelp(object1.getString(Str_Diagnose_Json_Const_help));
                    }
                    // With ol_helpType 1, online_help is stored as online query arguments. With 2,
                    // online_help replaces any help read just above and is flagged as HTML. Any
                    // other value leaves help as it was.
                    if(object1.has(Str_Diagnose_Json_Const_ol_helpType)){
                        int helpType = object1.getInt(Str_Diagnose_Json_Const_ol_helpType);
                        if(helpType==1){
                            functionDTCDataBean.setOnlineArgs(object1.getString(Str_Diagnose_Json_Const_online_help));
                        }else if (helpType == 2){
                            functionDTCDataBean.setHelpIsHtml(true);
                            functionDTCDataBean.setHelp(object1.getString(Str_Diagnose_Json_Const_online_help));
                        }
                    }
                    functionDTCInfoBean.getFunctionDTCArrayList().add(functionDTCDataBean);
                }
                diagnoseDatas.add(functionDTCInfoBean);
            }else  if(sub_mode.equalsIgnoreCase(SET_BATTERY_SPECIAL_FUNCTION_INFO_0x0500))//0x0500特殊功能
            {
                // No counter check is made here. The stored counter is copied into the bean and
                // each button, so it is -1 when no 0x02 packet has set it.
                int cnts =this.currentCNT;//直接使用缓存的cnts来做标记
                FunSpecialFunInfoBean funSpecialFunInfoBean = new FunSpecialFunInfoBean();
                funSpecialFunInfoBean.setCnts(cnts);
                funSpecialFunInfoBean.setRedraw(object.getBoolean(Str_Diagnose_Json_Const_redraw));
                funSpecialFunInfoBean.setTitle(object.getString(JsonConstText.Const_Text_Title));
                funSpecialFunInfoBean.setSub_mode(sub_mode);
                //按钮信息
                JSONArray buttonarray = object.getJSONArray(JsonConstText.Const_Text_Buttondata);
                for (int i=0;i<buttonarray.length();i++)
                {
                    JSONObject object1 = buttonarray.getJSONObject(i);
                    BasicButtonBean basicButtonBean = new BasicButtonBean();
                    basicButtonBean.setTitle(object1.getString(JsonConstText.Const_Text_Title));
                    // Each button's task_id is its position in the button array, starting at 0,
                    // not a value from the packet.
                    basicButtonBean.setTask_id(i);
                    basicButtonBean.setCnts(cnts);
                    funSpecialFunInfoBean.getButtonList().add(basicButtonBean);
                }
                //列表栏信息
                JSONArray titlearray = object.getJSONArray(JsonConstText.Const_Text_Menutitle);
                // The number of column titles sets the width of each value row.
                int listCount = titlearray.length();
                for (int i=0;i<titlearray.length();i++)
                {
                    JSONObject object1 = titlearray.getJSONObject(i);
                    BasicSpeciaFunctionBean basicSpeciaFunctionBean = new BasicSpeciaFunctionBean();
                    basicSpeciaFunctionBean.setTitle(object1.getString(JsonConstText.Const_Text_Title));
                    basicSpeciaFunctionBean.setModel(object1.getString(JsonConstText.Const_Text_Model));
                    basicSpeciaFunctionBean.setScale(object1.getString(JsonConstText.Const_Text_Scale));
                    funSpecialFunInfoBean.getTitleList().add(basicSpeciaFunctionBean);
                }
                JSONArray valuearray = object.getJSONArray(JsonConstText.Const_Text_Menudata);
                int position = 0;
                // menudata is a flat, row-major array cut into rows of listCount cells. With 3
                // titles and 6 values, this gives 2 rows of 3. A length that is not a multiple of
                // listCount makes getJSONObject go past the end on the last row; that throws and
                // drops the packet.
                for (int j=0; j<valuearray.length(); j+=listCount){
                    ArrayList<BasicSpeciaFunctionBean> rowList = new ArrayList<>();
                    for (int i=0; i<listCount; i++){
                        JSONObject object1 = valuearray.getJSONObject(position++);
                        BasicSpeciaFunctionBean basicSpeciaFunctionBean = new BasicSpeciaFunctionBean();
                        // Cell text is kept in the bean's title field, because these beans only
                        // hold display text.
                        basicSpeciaFunctionBean.setTitle(object1.getString(JsonConstText.Const_Text_Value));
                        rowList.add(basicSpeciaFunctionBean);
                    }
                    funSpecialFunInfoBean.getValueList().add(rowList);
                }
                diagnoseDatas.add(funSpecialFunInfoBean);
            }else if(sub_mode.equalsIgnoreCase(SET_BATTERY_ONLINE_DTC_INFO_0x0541)) {
                // Asks for an online fault-code lookup instead of building a display bean.
                // softName and sysid are required and copied into every entry; the other fields
                // are optional.
                int cnts =  object.getInt(Str_Diagnose_Json_Const_cnts);
                if(cnts!=currentCNT){
                    LogUtils.d(TAG, "当前0x0541数据" + "cnts"+":"+cnts+" 与设置的" + "cnts"+":"+ currentCNT + " 不相等，此包数据不处理");
                    retDefaultDataToDiagnose();
                    return;
                }
                ArrayList<BasicBean> queryCodeArray = new ArrayList<BasicBean>();
                String softName = object.getString("softName");
                String sysId = object.getString("sysid");
                JSONArray infoarray = object.getJSONArray(Str_Diagnose_Json_Const_dtcs);
                for (int i=0;i<infoarray.length();i++)
                {
                    BasicOnlineCodeLib queryOntlineBean = new BasicOnlineCodeLib();
                    JSONObject object1 = infoarray.getJSONObject(i);
                    queryOntlineBean.setSoftID(softName);
                    queryOntlineBean.setSystemID(sysId);
                    if(object1.has("codeID"))
                        queryOntlineBean.setCodeID(object1.getString("codeID").replace("0x",""));
                    if(object1.has("smallCode"))
                        queryOntlineBean.setSmallCode(object1.getString("smallCode").replace("0x",""));
                    if(object1.has("statusID"))
                        queryOntlineBean.setCodeStatusID(object1.getString("statusID").replace("0x",""));
                    if(object1.has("helpID"))
                        queryOntlineBean.setHelpID(object1.getString("helpID").replace("0x",""));
                    // hasFreeze true becomes help type 1 and false becomes 0; when the key is
                    // absent the bean default stays.
                    if(object1.has("hasFreeze"))
                        queryOntlineBean.setHelpType(object1.getBoolean("hasFreeze")?1:0);
                    queryCodeArray.add(queryOntlineBean);
                }
                // The flag is set before the listener call, so isOnLineDTCQuery is already true
                // while the request is handled. The early return skips the default
                // acknowledgement.
                onLineDTCQuery = true;
                if (mIDiagnoseDataCallback!=null){
                    mIDiagnoseDataCallback.onDiagnoseTransDiagInfoCallback("", "86", queryCodeArray);
                }
                return;
            }else if (sub_mode.equalsIgnoreCase(SET_BATTERY_MULTI_INPUT_INFO)) {//0x0580
                // A multi-input form packet. "selback" is optional and defaults to false.
                FunMultInputBasicBean bean = new FunMultInputBasicBean();
                bean.setTitle(object.getString(JsonConstText.Const_Text_Title));
                bean.setSub_mode(sub_mode);
                bean.setCombSelRetData(object.optBoolean("selback", false));

                JSONArray valuearray = object.getJSONArray("info");
                for (int i = 0; i < valuearray.length(); i++)
                {
                    JSONObject object1 = valuearray.getJSONObject(i);
                    BasicInputBean inputBean = new BasicInputBean();
                    inputBean.setTitle(object1.getString(JsonConstText.Const_Text_Title));
                    inputBean.setPrefix(object1.getString(JsonConstText.Const_Text_default));
                    inputBean.setCanEdit(object1.getBoolean("enable_edit"));
                    // Position follows the order of the info array, starting at 0.
                    inputBean.setPosition(i);
                    // The numeric type becomes text. Only type "1" reads a list of choices from
                    // "value"; the list is cleared first, so it holds exactly the choices from
                    // this packet.
                    String type = object1.getInt(JsonConstText.Const_Text_Type) + "";
                    inputBean.setInputType(type);

                    if(type.equals("1")){
                        JSONArray chieceData = object1.getJSONArray("value");
                        inputBean.getChoiceData().clear();
                        for(int j=0; j<chieceData.length(); j++){
                            inputBean.getChoiceData().add(chieceData.getString(j));
                        }
                    }
                    bean.getListdata().add(inputBean);
                }
                // The button list is optional here, and each entry is a plain string. Buttons in
                // 0x0500 are objects with a title instead.
                if(object.has(JsonConstText.Const_Text_Buttondata)){
                    JSONArray buttonarray = object.getJSONArray(JsonConstText.Const_Text_Buttondata);
                    for (int i = 0 ; i< buttonarray.length() ; i++){
                        BasicButtonBean basicButtonBean = new BasicButtonBean();
                        basicButtonBean.setTitle(buttonarray.getString(i));
                        // The button position is its array index; the buttons carry no task ids.
                        basicButtonBean.setPostion(i);
                        bean.getBtndata().add(basicButtonBean);
                    }
                }
                diagnoseDatas.add(bean);
            }else {
                //不支持的sub_mode
                if(DiagnoseConstants.getDiagIdentity()!=1)
                    SendByteDataFeedbackMessage("82", new byte[]{0, 0, 1, 1});
                return;
            }
            // Reached by every handled branch that did not return early, 0x02 included. It sends
            // one default reply per parsed packet.
            retDefaultDataToDiagnose();
        }catch (JSONException jsonArgs){
            // A missing or mistyped key ends up here. The bean for this packet has not been added
            // yet, and no reply of either kind is sent.
            jsonArgs.printStackTrace();
        }
    }

    /**
     * 动态清空数据
     */
    public void clearData(){
        // Empties the seven report lists in place, so lists that callers passed to the setters or
        // got from the getters are emptied too. The battery callback is nulled directly, without
        // the setter, so the online-query flag is not reset. The flow counter, messenger, handler
        // and data listener stay as they are.
        forReporMenuItemDataArrayList.clear();
        forReportGroupBatteryVoltageArrayList.clear();
        forReportGroupBatteryTemperatureArrayList.clear();
        forReportBatteryPackDataInfoList.clear();
        forReportBatteryFaultCodeArrayList.clear();
        forReportBatteryVoltageDataInfoList.clear();
        forReportBatteryTemperatureDataInfoList.clear();
        iFuncBatteryCallBack=null;

        // The 0421 lists are only cleared, not nulled. Their getters then see them as empty and
        // fall back to the plain group lists.
        if(voltage_InfoArrayList!=null){
            voltage_InfoArrayList.clear();
        }
        if(temperature_InfoArrayList!=null){
            temperature_InfoArrayList.clear();
        }
        // Dropping this together with the cleared 0421 lists keeps the group getters from building
        // a 0421 wrapper without its extremes.
        functionBatterySpecialInfo=null;
    }

    //获取选择功能的数据
    private ArrayList<FunctionInfoDataBean> forReporMenuItemDataArrayList = new ArrayList<FunctionInfoDataBean>();
    //电池电压数据
    private ArrayList<FunctionGroupBatterybean> forReportGroupBatteryVoltageArrayList = new ArrayList<FunctionGroupBatterybean>();
    //电池温度数据
    private ArrayList<FunctionGroupBatterybean> forReportGroupBatteryTemperatureArrayList = new ArrayList<FunctionGroupBatterybean>();
    //电池包数据
    private ArrayList<FunctionBatteryInfoBean> forReportBatteryPackDataInfoList = new ArrayList<FunctionBatteryInfoBean>();
    //故障码数据
    private ArrayList<BasicFaultCodeBean> forReportBatteryFaultCodeArrayList = new ArrayList<BasicFaultCodeBean>();
    //电压数据组
    private ArrayList<FunctionBatteryInfoBean> forReportBatteryVoltageDataInfoList = new ArrayList<FunctionBatteryInfoBean>();
    //温度数据组
    private ArrayList<FunctionBatteryInfoBean> forReportBatteryTemperatureDataInfoList = new ArrayList<FunctionBatteryInfoBean>();
    //0421电池电压组数据
    private ArrayList<FunctionBatteryInfoBean> voltage_InfoArrayList;
     //0421数据的温度每组数据
    private ArrayList<FunctionBatteryInfoBean> temperature_InfoArrayList;
    //0421电池电压特殊数据
    private FunctionBatterySpecialInfo functionBatterySpecialInfo;

    /**
     * Returns the stored list itself, not a copy, so clearData empties what the caller holds.
     */
    public ArrayList<FunctionInfoDataBean> getForReporMenuItemDataArrayList() {
        return forReporMenuItemDataArrayList;
    }

    /**
     * A non-empty 0421 voltage list takes precedence. In that case a new single-group list is
     * built on every call, so changes to its wrapper are not kept. Otherwise the stored group list
     * is returned as it is.
     */
    public ArrayList<FunctionGroupBatterybean> getForReportGroupBatteryVoltageArrayList() {
        if(voltage_InfoArrayList!=null&&voltage_InfoArrayList.size()>0)
            return getReportGroupBeanFrom0421(voltage_InfoArrayList,true);
        else
            return forReportGroupBatteryVoltageArrayList;
    }
    /**
     * 0421电压数据组间，整合到功能列表里的电压组组间的数据以及详情数据
     */
    private ArrayList<FunctionGroupBatterybean> getReportGroupBeanFrom0421(ArrayList<FunctionBatteryInfoBean> functionBatteryInfoBeanArrayList,boolean isVoltage){
        // Wraps the whole list in one group and attaches all four extremes (lowest and highest
        // voltage and temperature) from the shared special info. Only the group title depends on
        // isVoltage. The special info must be non-null whenever this is called, because its
        // getters are called directly.
        ArrayList<FunctionGroupBatterybean> functionGroupBatterybeanArrayLists = new ArrayList<FunctionGroupBatterybean>();
        FunctionGroupBatterybean functionGroupBatterybean = new FunctionGroupBatterybean();
        functionGroupBatterybean.setFunctionBatteryInfoBeanArrayList(functionBatteryInfoBeanArrayList);
        functionGroupBatterybean.setLowest_temperature_bean(functionBatterySpecialInfo.getLowest_temperature_bean());
        functionGroupBatterybean.setLowest_voltage_bean(functionBatterySpecialInfo.getLowest_voltage_bean());
        functionGroupBatterybean.setHighest_temperature_bean(functionBatterySpecialInfo.getHighest_temperature_bean());
        functionGroupBatterybean.setHighest_voltage_bean(functionBatterySpecialInfo.getHighest_voltage_bean());
        functionGroupBatterybean.setGroup_title_info(isVoltage?functionBatterySpecialInfo.getVoltage_group_title_info():functionBatterySpecialInfo.getTemperature_group_title_info());
        functionGroupBatterybeanArrayLists.add(functionGroupBatterybean);
        return functionGroupBatterybeanArrayLists;
    }
    /**
     * 设置功能列表里数据
     */
    public void setForReporMenuItemDataArrayList(ArrayList<FunctionInfoDataBean> forReporMenuItemDataArrayLists) {
        // The caller's list is stored by reference, so a later clearData empties the caller's own
        // list.
        this.forReporMenuItemDataArrayList = forReporMenuItemDataArrayLists;
    }
    /**
     * 0421设置电池组数据
     */
    public void setForReportGroupBatteryOnePinArrayList0421(ArrayList<FunctionBatteryInfoBean> functionBatteryInfoBeanArrayList,FunctionBatterySpecialInfo functionBatterySpecialInfo,boolean isVoltage){
        // One special-info object serves both voltage and temperature. Whichever call comes last
        // replaces it for both group getters.
        if(isVoltage){
            this.voltage_InfoArrayList = functionBatteryInfoBeanArrayList;
        }else{
            temperature_InfoArrayList =functionBatteryInfoBeanArrayList;
        }
        this.functionBatterySpecialInfo=functionBatterySpecialInfo;
    }
    /**
     * 设置电池组数据
     */
    public void setForReportGroupBatteryOnePinDsArrayList(ArrayList<FunctionGroupBatterybean> forReportGroupBatteryVoltageArrayLists,boolean isVoltage) {
        // With isVoltage true the voltage group list is replaced; otherwise, despite the parameter
        // name, the same argument replaces the temperature list.
        if(isVoltage)
            this.forReportGroupBatteryVoltageArrayList = forReportGroupBatteryVoltageArrayLists;
        else
            this.forReportGroupBatteryTemperatureArrayList = forReportGroupBatteryVoltageArrayLists;
    }
    public ArrayList<FunctionGroupBatterybean> getForReportGroupBatteryTemperatureArrayList() {
        // Same precedence as the voltage getter: a non-empty 0421 temperature list yields a new
        // single-group wrapper on each call.
        if(temperature_InfoArrayList!=null&&temperature_InfoArrayList.size()>0){
            return getReportGroupBeanFrom0421(temperature_InfoArrayList,false);
        }
        else {
            return forReportGroupBatteryTemperatureArrayList;
        }
    }
    /**
     * 获取电池包数据
     * @return
     */
    public ArrayList<FunctionBatteryInfoBean> getForReportBatteryPackDataInfoList() {
        return forReportBatteryPackDataInfoList;
    }
    /**
     * 整合一节电池数据
     */
    public void setForReportBatteryPackDataOnePinInfoList(ArrayList<FunctionBatteryInfoBean> functionBatteryInfoBeanArrays,int type) {
        // Type 20 stores the voltage list, 21 the temperature list and 22 the pack list. Any other
        // type is ignored and leaves all three unchanged.
        if(type== 20){//一节电池电压数据组
            this.forReportBatteryVoltageDataInfoList = functionBatteryInfoBeanArrays;
        }else if(type==21){//一节电池温度组数据
            this.forReportBatteryTemperatureDataInfoList = functionBatteryInfoBeanArrays;
        }else if(type==22){//一节电池包数据
            this.forReportBatteryPackDataInfoList = functionBatteryInfoBeanArrays;
        }
    }
    /**
     * 获取电池详情电压数据
     * @return
     */
    public ArrayList<FunctionBatteryInfoBean> getForReportBatteryVoltageDataInfoList() {
            // Holds whatever type 20 last stored, or the initial empty list.
            return forReportBatteryVoltageDataInfoList;
    }
    /**
     * 获取电池详情电温度数据
     * @return
     */
    public ArrayList<FunctionBatteryInfoBean> getForReportBatteryTemperatureDataInfoList() {
        // Holds whatever type 21 last stored, or the initial empty list.
        return forReportBatteryTemperatureDataInfoList;
    }
    /**
     * 获取故障码数据
     * @return
     */
    public ArrayList<BasicFaultCodeBean> getForReportBatteryFaultCodeArrayList() {
        // Returns the stored list itself, so callers see later in-place clears by clearData.
        return forReportBatteryFaultCodeArrayList;
    }
    /**
     * 设置故障码数据
     */
    public void setForReportBatteryFaultCodeArrayList(ArrayList<BasicFaultCodeBean> forReportBatteryFaultCodeArrayLists) {
        // Stored by reference, the same way as the other report setters.
        this.forReportBatteryFaultCodeArrayList = forReportBatteryFaultCodeArrayLists;
    }
    /**
     * Null until a 0421 setter runs, and null again after clearData.
     */
    public FunctionBatterySpecialInfo getFunctionBatterySpecialInfo() {
        return functionBatterySpecialInfo;
    }

    /**
     * When set, sendEventData only posts what = 10 to this Handler, and nothing is sent through
     * the messenger.
     */
    private Handler handler;
    /**
     * 设置后发送数据时只通知该handler
     * @param handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private IFuncBatteryCallBack iFuncBatteryCallBack;
    /**
     * Gets the beans that updateDiagnoseData forwards. At most one is registered at a time.
     */
    public interface IFuncBatteryCallBack{
        public void updateDiagnoseData(FunctionBasicBean functionBasicBean);
    }
    /**
     * Clearing the callback also ends any pending online fault-code query flag.
     */
    public void setiFuncBatteryCallBack(IFuncBatteryCallBack iFuncBatteryCallBack) {
        this.iFuncBatteryCallBack = iFuncBatteryCallBack;
        if(iFuncBatteryCallBack==null){
            onLineDTCQuery = false;
        }
    }

    public IFuncBatteryCallBack getiFuncBatteryCallBack() {
        return iFuncBatteryCallBack;
    }

    /**
     * True from a 0x0541 request until results arrive, the flag is set false, or the callback is
     * cleared.
     */
    public boolean isOnLineDTCQuery() {
        return onLineDTCQuery;
    }

    /**
     * Lets callers end or mark a query by hand; no message is sent.
     */
    public void setOnLineDTCQuery(boolean onLineDTCQuery) {
        this.onLineDTCQuery = onLineDTCQuery;
    }

    /**
     * Builds {"sub_mode", "cnts", "index"}, with lvl placed under "index". For example, ("0x0500",
     * 3, 1) sends sub_mode 1280, cnts 3 and index 1.
     */
    public void feedBackSpecilFunctionJson(String sub_mode,int cnts,int lvl){
        JSONObject object = new JSONObject();
        try {
            // Only a lowercase "0x" is removed before hex parsing. "0X0500" or other non-hex text
            // throws NumberFormatException, which the JSONException catch does not handle.
            object.put(Str_Diagnose_Json_Const_sub_mode, Integer.valueOf(sub_mode.replace("0x", ""), 16));
            object.put(Str_Diagnose_Json_Const_cnts,cnts);
            object.put(Str_Diagnose_Json_Const_index,lvl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSONException the partly filled object is still sent.
        sendEventData(object.toString());
    }

    /**
     * 反馈电池DTC信息
     * @param sub_mode
     * @param btn_type
     * @param lvl
     */
    public void feedBackDTCJson(String sub_mode,int btn_type,int lvl){
        // Builds {"sub_mode", "btn_type", "index"} with lvl under "index". For example, "0x0540"
        // becomes sub_mode 1344.
        JSONObject object = new JSONObject();
        try {
            object.put(Str_Diagnose_Json_Const_sub_mode, Integer.valueOf(sub_mode.replace("0x", ""), 16));
            object.put("btn_type",btn_type);
            object.put(Str_Diagnose_Json_Const_index,lvl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventData(object.toString());
    }
    /**
     * 反馈电池DS数据信息
     * @param sub_mode
     * @param array
     */
    public void feedBackBatteryDSIndexsJson(String sub_mode, JSONArray array){
        // Lowercasing first lets "0X0412" parse as well; it becomes 1042. The "index" key holds
        // the whole array given by the caller.
        JSONObject object = new JSONObject();
        try {
            object.put(Str_Diagnose_Json_Const_sub_mode, Integer.valueOf(sub_mode.toLowerCase().replace("0x", ""), 16));
            object.put(Str_Diagnose_Json_Const_index,array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventData(object.toString());
    }

    /**
     * 反馈电池多组输入中间信息
     * @param sub_mode
     * @param oper_type
     * @param index
     * @param array
     */
    public void feedBackBatteryMultiInputJson(String sub_mode, int oper_type, int index, JSONArray array){
        // Builds {"sub_mode", "oper_type", "index", "info"}. For example, "0x0580" becomes 1408,
        // and the caller's array goes under "info".
        JSONObject object = new JSONObject();
        try {
            object.put(Str_Diagnose_Json_Const_sub_mode, Integer.valueOf(sub_mode.toLowerCase().replace("0x", ""), 16));
            object.put("oper_type",oper_type);
            object.put(Str_Diagnose_Json_Const_index,index);
            object.put(Str_Diagnose_Json_Const_info,array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventData(object.toString());
    }

    /**
     * 反馈菜单选择功能
     * @param sub_mode
     * @param task_id
     */
    public void feedBackMenuFunctionJson(String sub_mode,int task_id){
        // Builds {"sub_mode", "task_id"}, so choosing a menu item from a 0x0100 screen sends
        // sub_mode 256 with the item's task_id.
        JSONObject object = new JSONObject();
        try {

            object.put(Str_Diagnose_Json_Const_sub_mode, Integer.valueOf(sub_mode.replace("0x", ""), 16));
            object.put(Str_Diagnose_Json_Const_task_id,task_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventData(object.toString());
    }
}
