/*
 * Holds the battery data for one group: its number, extreme voltage and temperature strings, and
 * beans for those extremes and their indexes, plus a list of per-cell info beans. The
 * extreme-value getters lazily create a bean with the current unit, then copy the matching string
 * field into it whenever that string is non-empty. Each of the eight bean setters also appends its
 * argument to spcailVoltageAndTemperatureList, in call order. The spacing methods read the bean
 * fields directly, not through the getters, so they see values only after a getter or setter has
 * filled those beans.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FunctionGroupBatterybean extends FunctionBasicBean {
    private int grp_num;

    private String highest_voltage;
    private String lowest_voltage;
    private String highest_temperature;
    private String lowest_temperature;
    private String group_title_info;
    private FunctionBatteryInfoBean highest_voltage_bean;
    private FunctionBatteryInfoBean lowest_voltage_bean;
    private FunctionBatteryInfoBean highest_voltage_group_index_bean;
    private FunctionBatteryInfoBean lowest_voltage_group_index_bean;
    private FunctionBatteryInfoBean highest_temperature_bean;
    private FunctionBatteryInfoBean lowest_temperature_bean;
    private FunctionBatteryInfoBean highest_temperature_index_bean;
    private FunctionBatteryInfoBean lowest_temperature_index_bean;
    private ArrayList<FunctionBatteryInfoBean> functionBatteryInfoBeanArrayList=new ArrayList<>();
    /**
     * Filled only by the eight bean setters, never by the lazy getters. Calling a setter twice
     * appends both beans, and a null argument is appended as null.
     */
    private ArrayList<FunctionBatteryInfoBean> spcailVoltageAndTemperatureList=new ArrayList<>();
    /**
     * Copied into a voltage or temperature bean only when the getter first creates that bean;
     * later setUnit calls do not update beans that already exist.
     */
    private String unit="";

    /**
     * Both start as "" and are written only together through setStandarMaxMinValue.
     */
    private String standarMaxValue = "";
    private String standarMinValue = "";
    public int getGrp_num() {
        return grp_num;
    }

    public void setGrp_num(int grp_num) {
        this.grp_num = grp_num;
    }

    public ArrayList<FunctionBatteryInfoBean> getFunctionBatteryInfoBeanArrayList() {
        return functionBatteryInfoBeanArrayList;
    }

    public void setFunctionBatteryInfoBeanArrayList(ArrayList<FunctionBatteryInfoBean> functionBatteryInfoBeanArrayList) {
        this.functionBatteryInfoBeanArrayList = functionBatteryInfoBeanArrayList;
    }

    public String getHighest_voltage() {
        return highest_voltage;
    }

    public void setHighest_voltage(String highest_voltage) {
        this.highest_voltage = highest_voltage;
    }

    public String getLowest_voltage() {
        return lowest_voltage;
    }

    public void setLowest_voltage(String lowest_voltage) {
        this.lowest_voltage = lowest_voltage;
    }

    public String getHighest_temperature() {
        return highest_temperature;
    }

    public void setHighest_temperature(String highest_temperature) {
        this.highest_temperature = highest_temperature;
    }

    public String getLowest_temperature() {
        return lowest_temperature;
    }

    public void setLowest_temperature(String lowest_temperature) {
        this.lowest_temperature = lowest_temperature;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGroup_title_info() {
        return group_title_info;
    }

    public void setGroup_title_info(String group_title_info) {
        this.group_title_info = group_title_info;
    }

    public FunctionBatteryInfoBean getHighest_voltage_bean() {
        // The bean is created once, with the unit current at that moment.
        if (highest_voltage_bean == null) {
            highest_voltage_bean = new FunctionBatteryInfoBean();
            highest_voltage_bean.setUnit(unit);
        }
        // The string field wins: on every call a non-empty highest_voltage overwrites the bean's
        // value, even on a bean passed in through the setter. So setHighest_voltage followed by
        // this getter is what brings the new value into the bean.
        if(!TextUtils.isEmpty(highest_voltage)){
            highest_voltage_bean.setValue(highest_voltage);
        }
        return highest_voltage_bean;
    }

    public void setHighest_voltage_bean(FunctionBatteryInfoBean highest_voltage_bean) {

        this.highest_voltage_bean = highest_voltage_bean;
        // The bean is stored and also appended to the shared list, so repeated calls leave earlier
        // beans in that list.
        spcailVoltageAndTemperatureList.add(highest_voltage_bean);

    }

    public FunctionBatteryInfoBean getLowest_voltage_bean() {
        if (lowest_voltage_bean == null) {
            lowest_voltage_bean = new FunctionBatteryInfoBean();
            lowest_voltage_bean.setUnit(unit);
        }
        if(!TextUtils.isEmpty(lowest_voltage)){
            lowest_voltage_bean.setValue(lowest_voltage);
        }
        return lowest_voltage_bean;
    }

    public void setLowest_voltage_bean(FunctionBatteryInfoBean lowest_voltage_bean) {
        this.lowest_voltage_bean = lowest_voltage_bean;
        spcailVoltageAndTemperatureList.add(lowest_voltage_bean);
    }

    /**
     * Unlike the value beans, the index beans are never created lazily, so this returns null until
     * the setter is called.
     */
    public FunctionBatteryInfoBean getHighest_voltage_group_index_bean() {
        return highest_voltage_group_index_bean;
    }

    public void setHighest_voltage_group_index_bean(FunctionBatteryInfoBean highest_voltage_group_index_bean) {
        this.highest_voltage_group_index_bean = highest_voltage_group_index_bean;
        spcailVoltageAndTemperatureList.add(highest_voltage_group_index_bean);
    }

    public FunctionBatteryInfoBean getLowest_voltage_group_index_bean() {
        return lowest_voltage_group_index_bean;
    }

    public void setLowest_voltage_group_index_bean(FunctionBatteryInfoBean lowest_voltage_group_index_bean) {
        this.lowest_voltage_group_index_bean = lowest_voltage_group_index_bean;
        spcailVoltageAndTemperatureList.add(lowest_voltage_group_index_bean);
    }

    public FunctionBatteryInfoBean getHighest_temperature_index_bean() {
        return highest_temperature_index_bean;
    }

    public void setHighest_temperature_index_bean(FunctionBatteryInfoBean highest_temperature_index_bean) {
        this.highest_temperature_index_bean = highest_temperature_index_bean;
        spcailVoltageAndTemperatureList.add(highest_temperature_index_bean);
    }

    public FunctionBatteryInfoBean getLowest_temperature_index_bean() {
        return lowest_temperature_index_bean;
    }

    public void setLowest_temperature_index_bean(FunctionBatteryInfoBean lowest_temperature_index_bean) {
        this.lowest_temperature_index_bean = lowest_temperature_index_bean;
        spcailVoltageAndTemperatureList.add(lowest_temperature_index_bean);
    }

    public ArrayList<FunctionBatteryInfoBean> getSpcailVoltageAndTemperatureList() {
        return spcailVoltageAndTemperatureList;
    }

    public FunctionBatteryInfoBean getHighest_temperature_bean() {
        if (highest_temperature_bean == null) {
            highest_temperature_bean = new FunctionBatteryInfoBean();
            highest_temperature_bean.setUnit(unit);
        }
        if(!TextUtils.isEmpty(highest_temperature)){
            highest_temperature_bean.setValue(highest_temperature);
        }
        return highest_temperature_bean;
    }

    public void setHighest_temperature_bean(FunctionBatteryInfoBean highest_temperature_bean) {
        this.highest_temperature_bean = highest_temperature_bean;
        spcailVoltageAndTemperatureList.add(highest_temperature_bean);
    }

    public FunctionBatteryInfoBean getLowest_temperature_bean() {
        if (lowest_temperature_bean == null) {
            lowest_temperature_bean = new FunctionBatteryInfoBean();
            lowest_temperature_bean.setUnit(unit);
        }
        if(!TextUtils.isEmpty(lowest_temperature)){
            lowest_temperature_bean.setValue(lowest_temperature);
        }
        return lowest_temperature_bean;
    }

    public void setLowest_temperature_bean(FunctionBatteryInfoBean lowest_temperature_bean) {
        this.lowest_temperature_bean = lowest_temperature_bean;
        spcailVoltageAndTemperatureList.add(lowest_temperature_bean);
    }

    public String getStandarMaxValue() {
        return standarMaxValue;
    }

    public String getStandarMinValue() {
        return standarMinValue;
    }

    public void setStandarMaxMinValue(String standarMaxValue, String standarMinValue) {
        this.standarMaxValue = standarMaxValue;
        this.standarMinValue = standarMinValue;
    }

    public String getVoltage_spacing() {
        String result = "";
        try {
            // Both beans must already exist, which only happens through a getter or setter, and
            // isValueInvalid() must return true for each before their values are parsed. With
            // values "4.15" and "3.98", the difference is rounded half-up to 4 decimals and gives
            // "0.17" plus the highest bean's unit. A parse failure or a NaN difference throws
            // NumberFormatException; it is caught, logged, and "" is returned.
            if (highest_voltage_bean!=null&&lowest_voltage_bean!=null&&highest_voltage_bean.isValueInvalid()&&lowest_voltage_bean.isValueInvalid()) {
                double spac = Double.parseDouble(highest_voltage_bean.getValue()) - Double.parseDouble(lowest_voltage_bean.getValue());
                BigDecimal b = new BigDecimal(spac);
                double f = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                result = f + "";
                // The unit comes only from the highest bean; the lowest bean's unit is not
                // checked.
                result = result + " " + highest_voltage_bean.getUnit();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getTemperature_spacing() {
        String result = "";
        try {
            // Same conditions and rounding as getVoltage_spacing, applied to the temperature
            // beans.
            if (highest_temperature_bean!=null&&lowest_temperature_bean!=null&&highest_temperature_bean.isValueInvalid()&&lowest_temperature_bean.isValueInvalid() ) {
                double spac = Double.parseDouble(highest_temperature_bean.getValue()) - Double.parseDouble(lowest_temperature_bean.getValue());
                BigDecimal b = new BigDecimal(spac);
                double f = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                result = f + "";
                result = result + " " + highest_temperature_bean.getUnit();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
