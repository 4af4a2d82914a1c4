/*
 * Holds the battery data for one function screen: a display-type code, a count, the per-group
 * battery beans, and several lists of info beans split into base, warning, package, all, and
 * voltage/temperature entries. Every list starts empty and the getters return the stored list
 * itself, so adding to a returned list changes this bean. The group list and the
 * voltage/temperature list have no setter and can only be filled through their getters.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

public class FunctionBatterybean extends FunctionBasicBean {
   /**
    * Starts at -1, which is none of the three documented codes, so -1 shows that no type has been
    * set.
    */
   private int s_type=-1;/**1==无 2==组数  3==组数和等级*/

    /**
     * A separately stored count that is not derived from or kept in step with any of the lists.
     */
    private int cnts;
    private ArrayList<FunctionGroupBatterybean> functionGroupBatterybeanArrayList=new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> baseInfoArrayList=new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> warnInfoArrayList=new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> pkgInfoArrayList=new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> allInfoArrayList=new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> voltage_temperature_InfoArrayList=new ArrayList<>();

    public int getS_type() {
        return s_type;
    }

    public void setS_type(int s_type) {
        this.s_type = s_type;
    }

    public int getCnts() {
        return cnts;
    }

    public void setCnts(int cnts) {
        this.cnts = cnts;
    }

    public ArrayList<FunctionGroupBatterybean> getFunctionGroupBatterybeanArrayList() {
        return functionGroupBatterybeanArrayList;
    }

    public ArrayList<FunctionBatteryInfoBean> getBaseInfoArrayList() {
        return baseInfoArrayList;
    }

    /**
     * Replaces the list reference, so a list fetched earlier through the getter no longer belongs
     * to this bean.
     */
    public void setBaseInfoArrayList(ArrayList<FunctionBatteryInfoBean> baseInfoArrayList) {
        this.baseInfoArrayList = baseInfoArrayList;
    }

    public ArrayList<FunctionBatteryInfoBean> getWarnInfoArrayList() {
        return warnInfoArrayList;
    }

    public void setWarnInfoArrayList(ArrayList<FunctionBatteryInfoBean> warnInfoArrayList) {
        this.warnInfoArrayList = warnInfoArrayList;
    }

    public ArrayList<FunctionBatteryInfoBean> getPkgInfoArrayList() {
        return pkgInfoArrayList;
    }

    public void setPkgInfoArrayList(ArrayList<FunctionBatteryInfoBean> pkgInfoArrayList) {
        this.pkgInfoArrayList = pkgInfoArrayList;
    }

    public ArrayList<FunctionBatteryInfoBean> getAllInfoArrayList() {
        return allInfoArrayList;
    }

    public void setAllInfoArrayList(ArrayList<FunctionBatteryInfoBean> allInfoArrayList) {
        this.allInfoArrayList = allInfoArrayList;
    }

    public ArrayList<FunctionBatteryInfoBean> getVoltage_temperature_InfoArrayList() {
        return voltage_temperature_InfoArrayList;
    }

}
