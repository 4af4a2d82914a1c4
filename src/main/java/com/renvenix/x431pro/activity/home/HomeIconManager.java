/*
 * Defines the full set of home-page icons, each keyed by a single-bit id, and decides which ones a
 * device shows and which the user has installed. Two masks drive this. The installed mask is
 * stored in SettingsStore under "home_installed_model" and defaults to getDefaultInstalledModel.
 * The device mask is built in loadIconsForDevice from which tool apps are present. An icon belongs
 * to a mask when matchesMask finds all its bits in it. filterByModel(int) and loadIconsForDevice
 * hand out the cached HomeIcon objects from getAllIcons, so installed flags set on them are shared
 * by every caller.
 */
package com.renvenix.x431pro.activity.home;

import android.content.Context;
import android.util.SparseArray;

import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;

import java.util.ArrayList;
import java.util.List;

public final class HomeIconManager {

    /**
     * Built once by getAllIcons and kept for the life of the process; its HomeIcon entries are
     * changed in place by loadIconsForDevice and the customisation screen.
     */
    private static SparseArray<HomeIcon> cachedIcons;
    
    
    // 默认已添加的图标掩码
    public final static int getDefaultInstalledModel(){
        // 63 = 1+2+4+8+16+32: diagnose, reset, feedback, update, help and personal center, and
        // the custom icon (1073741824), which opens this choice and so cannot be removed.
        return 63 + 1073741824;
    }
    
    
    /**
     * Returns the stored mask, or the default mask when nothing has been saved yet.
     */
    public final static int getInstalledModel(Context context){
        return SettingsStore.getInstance(context).getInt("home_installed_model", getDefaultInstalledModel());
    }
    
    /**
     * Picks the cached icons whose whole id lies inside model, keyed by id; for example, model 63
     * keeps ids 1, 2, 4, 8, 16 and 32. The result is a new SparseArray holding the shared HomeIcon
     * objects.
     */
    public final static SparseArray<HomeIcon> filterByModel(final int model){
        SparseArray<HomeIcon> filtered = new SparseArray<HomeIcon>();
        for(int i = 0;i < getAllIcons().size(); i ++){
            int icon = getAllIcons().keyAt(i);
            if(matchesMask(model, icon))
                filtered.put(icon, getAllIcons().valueAt(i));
        }
        return filtered;
    }
    
    /**
     * Keeps the installed icons of the list (see loadIconsForDevice), keyed by id.
     */
    public final static SparseArray<HomeIcon> filterByModel(final List<HomeIcon> icons){
        // Reads only the installed flag, not any mask, so the flags must already be set, as
        // loadIconsForDevice does.
        SparseArray<HomeIcon> filtered = new SparseArray<HomeIcon>();
        for (HomeIcon icon : icons) {
            if (icon.installed)
                filtered.put(icon.id, icon);
        }
        return filtered;
    }
    
    /**
     * Saves the mask under the same key getInstalledModel reads, replacing any earlier value.
     */
    public final static void saveInstalledModel(Context context, int model){
        SettingsStore.getInstance(context).put("home_installed_model", model);
    }
    
    /**
     * True when every bit of icon is also set in mask. For example, mask 63 with icon 8 gives 8, a
     * match, while icon 64 gives 0, no match. An icon of 0 matches any mask.
     */
    public final static boolean matchesMask(int mask, int icon){
        return (mask & icon) == icon;
    }
    
    /**
     * Builds a fresh six-entry set on each call, keyed by ids 3, 5, 6, 7, 9 and 10 in ascending
     * order, which lets SparseArray.append add each entry at the end.
     */
    public final static SparseArray<HomeIcon> getEasyDiagIcons() {
        SparseArray<HomeIcon> defaultIcons = new SparseArray<HomeIcon>();
        //传统诊断
        defaultIcons.append(3, new HomeIcon(3, R.drawable.easydiag_new_home_sy_zd, R.string.text_tradition_diagnose));
        //软件更新
        defaultIcons.append(5, new HomeIcon(5, R.drawable.easydiag_new_home_sy_yjsj, R.string.home_softupdate_text));
        //问题反馈
        defaultIcons.append(6, new HomeIcon(6, R.drawable.easydiag_new_home_sy_yczd, R.string.home_diagnosefeedback_text));
        //我的报告
        defaultIcons.append(7, new HomeIcon(7, R.drawable.easydiag_new_home_sy_wdbg, R.string.mine_myreport_title));
        //系统设置
        defaultIcons.append(9, new HomeIcon(9, R.drawable.easydiag_new_home_vsy_sz, R.string.home_setting_text));
        //个人中心
        defaultIcons.append(10, new HomeIcon(10, R.drawable.easydiag_new_home_sy_grzx, R.string.home_personal_center));
        return defaultIcons;
    }
    
    public final static List<HomeIcon> loadIconsForDevice(Context context){
        // Icons outside the stored mask are still listed below, just with installed set to false.
        int localModel = getInstalledModel(context);
        int deviceModel;
        
        // 设备上可显示的图标掩码，随已安装的工具应用增加
        deviceModel = SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope") ? 101179392 : 100917248;
        // Every device shows the functions 1..2048, international business and the custom icon.
        deviceModel |= 0x50000FFF;
        // The two base masks above differ only in bit 262144, the oscilloscope icon. On top of
        // that, each tool app adds its own icon bits: the sensor app adds 2097152 and 4194304, the
        // battery test app 8388608, the gallery app 524288 and 1048576, and the oscilloscope app
        // 16777216.
        deviceModel += SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor") ? 2097152 : 0;
        deviceModel += SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor") ? 4194304 : 0;
        deviceModel += SystemAppTools.getAppsIsExist(context, "com.renvenix.batterytest") ? 8388608 : 0;
        deviceModel += SystemAppTools.getAppsIsExist(context, "com.android.gallery3d") ? 524288 : 0;
        deviceModel += SystemAppTools.getAppsIsExist(context, "com.android.gallery3d") ? 1048576 : 0;
        deviceModel += SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope") ? 16777216 : 0;
        
        List<HomeIcon> homeicons = new ArrayList<HomeIcon>();
        for(int i = 0;i < getAllIcons().size(); i ++){
            int modelIcon = getAllIcons().keyAt(i);
            // Only icons whose bit is in the device mask are listed; for example, without the
            // oscilloscope app, ids 262144 and 16777216 are left out.
            if(matchesMask(deviceModel, modelIcon)){
                HomeIcon icon = getAllIcons().valueAt(i);
                // The flag is rewritten on the shared cached icon on every load, so a later load
                // replaces any flag a screen changed in memory.
                if(matchesMask(localModel, modelIcon)){ //如果存在应用列表
                    icon.installed = true;
                }else
                    icon.installed = false;
                // The list follows the ascending key order of getAllIcons.
                homeicons.add(icon);
            }
        }
        return homeicons;
    }
    
    
    /**
     * Static synchronized, so the null check of cachedIcons and its assignment happen under one
     * lock and two threads cannot both build the set.
     */
    private synchronized static final SparseArray<HomeIcon> getAllIcons(){
        
        if(cachedIcons == null){
            // SparseArray keeps keys sorted, so the order of the put calls below does not matter:
            // iteration always runs from id 1 up to 1073741824.
            SparseArray<HomeIcon> icons = new SparseArray<HomeIcon>();
          //传统诊断
            icons.put(1, new HomeIcon(1, R.drawable.home_traditional_diagnose_icon, R.string.text_tradition_diagnose));
            //重置中心
            icons.put(2, new HomeIcon(2, R.drawable.home_reset_icon, R.string.home_reset_text));
            //在线编程
            icons.put(64,new HomeIcon(64, R.drawable.home_online_programming_background, R.string.home_online_programming_text));
            //软件更新
            icons.put(8, new HomeIcon(8, R.drawable.home_softupdate_icon, R.string.home_softupdate_text));
            //维修保养图标
            icons.put(128, new HomeIcon(128, R.drawable.home_maintance_background, R.string.home_maintance_text));
            //国际业务
            icons.put(268435456, new HomeIcon(268435456, R.drawable.home_golobusiness_background, R.string.home_golobusiness_text));
            //远程协助
            icons.put(512, new HomeIcon(512, R.drawable.home_teamviewer_background, R.string.home_teamviewer_text));
            //问题反馈
            icons.put(4, new HomeIcon(4, R.drawable.home_diagnosefeed_icon, R.string.home_diagnosefeedback_text));
            //帮助
            icons.put(16, new HomeIcon(16, R.drawable.home_help_icon, R.string.home_help_text));
            //工具
            icons.put(256, new HomeIcon(256, R.drawable.home_tool_background, R.string.home_tool_text));
                //个人中心
            icons.put(32, new HomeIcon(32, R.drawable.home_mine_icon, R.string.home_personal_center));
                //系统设置
            icons.put(1024, new HomeIcon(1024, R.drawable.home_setting_background, R.string.home_setting_text));
                //商城
            icons.put(4096, new HomeIcon(4096, R.drawable.home_launchshop_background, R.string.launch_shop));
                //车型库
            icons.put(2048, new HomeIcon(2048, R.drawable.home_carsearch_background, R.string.home_carsearch_text));
                //个人报告
            icons.put(16384, new HomeIcon(16384, R.drawable.home_report_background, R.string.mine_myreport_title));
                //培训视频
            icons.put(32768, new HomeIcon(32768, R.drawable.repairhelp_video, R.string.train_video));
                //产品手册
            icons.put(65536, new HomeIcon(65536, R.drawable.repairhelp_note, R.string.product_manual));
                //浏览器
            icons.put(8192, new HomeIcon(8192, R.drawable.tools_browser, R.string.mine_browser_title));
                //示波器icon
            icons.put(262144, new HomeIcon(262144, R.drawable.tools_oscilloscope, R.string.tool_item_name_oscillograph));
                //内窥镜icon
            icons.put(524288, new HomeIcon(524288, com.zenmeno.core.R.drawable.tools_endoscopy, R.string.tool_item_name_endoscope));
                //拍照icon
            icons.put(1048576, new HomeIcon(1048576, R.drawable.tools_photograph, R.string.tool_item_name_photograph));
                //解码器icon
            icons.put(2097152, new HomeIcon(2097152, R.drawable.tools_sensor, R.string.tool_item_name_sensor));
                //万用表icon
            icons.put(4194304, new HomeIcon(4194304, R.drawable.tools_multimeter, R.string.tool_item_name_multimeter));
                //蓄电池检测icon
            icons.put(8388608, new HomeIcon(8388608, R.drawable.tools_batterycheck, R.string.tool_item_name_battery_detection));
                //点火分析icon
            icons.put(16777216, new HomeIcon(16777216, R.drawable.tools_ignition, R.string.tool_item_name_ignitionanalysis));
                //操作技巧
            icons.put(33554432, new HomeIcon(33554432, R.drawable.repairhelp_tech, R.string.operating_skills));
            //常见问题
            icons.put(67108864, new HomeIcon(67108864, R.drawable.repairhelp_question, R.string.help_common_question_answer));
            //自定义
            icons.put(1073741824, new HomeIcon(1073741824, R.drawable.btn_custom, R.string.btn_custom));
            
            cachedIcons = icons;
        }
        return cachedIcons;
    }
}
