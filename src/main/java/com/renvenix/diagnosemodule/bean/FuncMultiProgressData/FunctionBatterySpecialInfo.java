/*
 * Holds the pack-wide battery summary for a new-energy vehicle: overall voltage and temperature
 * extremes, the group and cell indexes where they occur, the total voltage, units and display
 * titles. Extreme values are stored as strings, and the index lists are joined into
 * comma-separated text by one shared helper. The spacing methods parse the max and min strings and
 * return their rounded difference with a unit, or "" on missing or unparsable input. voltageUnit
 * and temperatureUnit are shared state: they feed the total voltage text, the spacing text and the
 * unit given to lazily created extreme beans, and the highest-value bean setters overwrite them.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 新能源电池特殊类
 */
public class FunctionBatterySpecialInfo {
    /**
     * 标准电压最大值,标准最小值
     */
    private String standarMaxValue = "";
    /**
     * Both default to "" and are written only together through setStandarMaxMinValue; no
     * calculation in this class reads them.
     */
    private String standarMinValue = "";

    /**
     * 最大电压值
     */
    private String maxVoltage;
    /**
     * 最大电压值的组索引列表
     */
    private ArrayList<String> maxVoltageGroupIndexList = new ArrayList<>();
    /**
     * 最小电压值
     */
    private String minVoltage;
    /**
     * 最小电压值的组索引列表
     */
    private ArrayList<String> minVoltageGroupIndexList = new ArrayList<>();
    /**
     * 最大电压值的单体索引列表
     */
    private ArrayList<String> maxVoltageIndexList = new ArrayList<>();
    /**
     * 最小电压值的单体索引列表
     */
    private ArrayList<String> minVoltageIndexList = new ArrayList<>();
    /**
     * 最大温度值
     */
    private String maxTemperature;
    /**
     * 最大温度值的单体索引列表
     */
    private ArrayList<String> maxTemperatureIndexList = new ArrayList<>();
    /**
     * 最小温度值
     */
    private String minTemperature;
    /**
     * 最小温度值的单体索引列表
     */
    private ArrayList<String> minTemperatureIndexList = new ArrayList<>();
    /**
     * 整车电压
     */
    private String totalVoltage;
    /**
     * Appended by getTotalVoltage(true) and getVoltage_spacing, and copied into the voltage beans
     * when they are lazily created; setHighest_voltage_bean replaces it with that bean's unit.
     */
    private String voltageUnit = "";
    /**
     * Appended by getTemperature_spacing and copied into lazily created temperature beans;
     * setHighest_temperature_bean replaces it.
     */
    private String temperatureUnit = "";
    private String voltage_group_name = "";
    private String temperature_group_name = "";
    private String voltage_group_title_info = "";
    private String temperature_group_title_info = "";
    /**
     * Each stays null until its getter creates it or its setter stores one.
     */
    private FunctionBatteryInfoBean highest_voltage_bean;
    private FunctionBatteryInfoBean lowest_voltage_bean;
    private FunctionBatteryInfoBean highest_temperature_bean;
    private FunctionBatteryInfoBean lowest_temperature_bean;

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


    public String getMaxVoltage() {
        return maxVoltage;
    }

    public void setMaxVoltage(String maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public void setMaxVoltageGroupIndexList(ArrayList<String> maxVoltageGroupIndexList) {
        this.maxVoltageGroupIndexList = maxVoltageGroupIndexList;
    }

    public String getMinVoltage() {
        return minVoltage;
    }

    public void setMinVoltage(String minVoltage) {
        this.minVoltage = minVoltage;
    }

    public void setMinVoltageGroupIndexList(ArrayList<String> minVoltageGroupIndexList) {
        this.minVoltageGroupIndexList = minVoltageGroupIndexList;
    }

    public String getMaxVoltageGroupIndexListString() {
        return getIndexList(maxVoltageGroupIndexList);
    }

    public String getMinVoltageGroupIndexListString() {
        return getIndexList(minVoltageGroupIndexList);
    }

    /**
     * Joins the entries with a bare comma and no spaces, e.g. ["3","7","12"] gives "3,7,12" and an
     * empty list gives "". A null list stored through one of the setters makes val.size() throw
     * NullPointerException.
     */
    private String getIndexList(ArrayList<String> val) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < val.size(); i++) {
            String index = val.get(i);
            if (i != val.size() - 1) {
                index = index + ",";
            }
            stringBuffer.append(index);
        }
        return stringBuffer.toString();

    }

    public String getMaxVoltageIndexListString() {
        return getIndexList(maxVoltageIndexList);
    }

    public void setMaxVoltageIndexList(ArrayList<String> maxVoltageIndexList) {
        this.maxVoltageIndexList = maxVoltageIndexList;
    }

    public String getMinVoltageIndexListString() {
        return getIndexList(minVoltageIndexList);
    }

    public void setMinVoltageIndexList(ArrayList<String> minVoltageIndexList) {
        this.minVoltageIndexList = minVoltageIndexList;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setMaxTemperatureIndexList(ArrayList<String> maxTemperatureIndexList) {
        this.maxTemperatureIndexList = maxTemperatureIndexList;
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(String minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setMinTemperatureIndexList(ArrayList<String> minTemperatureIndexList) {
        this.minTemperatureIndexList = minTemperatureIndexList;
    }

    public String getMaxTemperatureIndexListString() {
        return getIndexList(maxTemperatureIndexList);
    }

    public String getMinTemperatureIndexListString() {
        return getIndexList(minTemperatureIndexList);
    }

    public String getTotalVoltage(boolean isDefaultUnit) {
        // Before setTotalVoltage has run, the field is null, so the false branch returns null.
        if (isDefaultUnit) {
            return totalVoltage + " " + voltageUnit;
        }
        return totalVoltage;
    }

    public void setTotalVoltage(double totalVoltage) {
        // new BigDecimal(double) takes the exact binary value, which is then rounded half-up to 4
        // decimals and turned back into a double, e.g. 12.345678 becomes "12.3457" and 400 becomes
        // "400.0". Double.toString switches to scientific form at 10^7 and above, e.g. 12345678.9
        // gives "1.23456789E7", and NaN or infinity makes the BigDecimal constructor throw
        // NumberFormatException, which is not caught here.
        BigDecimal b = new BigDecimal(totalVoltage);
        double f = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        this.totalVoltage = f + "";
    }

    public String getVoltageUnit() {
        return voltageUnit;
    }

    public void setVoltageUnit(String voltageUnit) {
        this.voltageUnit = voltageUnit;
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public String getVoltage_group_name() {
        return voltage_group_name;
    }

    public void setVoltage_group_name(String voltage_group_name) {
        this.voltage_group_name = voltage_group_name;
    }

    public String getTemperature_group_name() {
        return temperature_group_name;
    }

    public void setTemperature_group_name(String temperature_group_name) {
        this.temperature_group_name = temperature_group_name;
    }

    public String getVoltage_group_title_info() {
        return voltage_group_title_info;
    }

    public void setVoltage_group_title_info(String voltage_group_title_info) {
        this.voltage_group_title_info = voltage_group_title_info;
    }

    public String getTemperature_group_title_info() {
        return temperature_group_title_info;
    }

    public void setTemperature_group_title_info(String temperature_group_title_info) {
        this.temperature_group_title_info = temperature_group_title_info;
    }

    public FunctionBatteryInfoBean getHighest_voltage_bean() {
        // The bean is created once and takes whatever voltageUnit holds at that moment; later
        // changes to voltageUnit do not reach an already created bean.
        if (highest_voltage_bean == null) {
            highest_voltage_bean = new FunctionBatteryInfoBean();
            highest_voltage_bean.setUnit(voltageUnit);
        }
        return highest_voltage_bean;
    }

    public void setHighest_voltage_bean(FunctionBatteryInfoBean highest_voltage_bean) {
        this.highest_voltage_bean = highest_voltage_bean;
        // The argument must be non-null because its getUnit() is called. Its unit overwrites
        // voltageUnit, which changes the total voltage text, the spacing text and the unit of a
        // lowest-voltage bean that has not been created yet.
        this.voltageUnit = highest_voltage_bean.getUnit();
    }

    public FunctionBatteryInfoBean getLowest_voltage_bean() {
        if (lowest_voltage_bean == null) {
            lowest_voltage_bean = new FunctionBatteryInfoBean();
            lowest_voltage_bean.setUnit(voltageUnit);
        }
        return lowest_voltage_bean;
    }

    public void setLowest_voltage_bean(FunctionBatteryInfoBean lowest_voltage_bean) {
        // Unlike the highest-voltage setter, this one leaves voltageUnit unchanged.
        this.lowest_voltage_bean = lowest_voltage_bean;
    }

    public FunctionBatteryInfoBean getHighest_temperature_bean() {
        if (highest_temperature_bean == null) {
            highest_temperature_bean = new FunctionBatteryInfoBean();
            highest_temperature_bean.setUnit(temperatureUnit);
        }
        return highest_temperature_bean;
    }

    public void setHighest_temperature_bean(FunctionBatteryInfoBean highest_temperature_bean) {
        this.highest_temperature_bean = highest_temperature_bean;
        // Same rule as the voltage setter: the argument must be non-null, and its unit replaces
        // temperatureUnit for the spacing text and for a lowest-temperature bean that is not yet
        // created.
        this.temperatureUnit = highest_temperature_bean.getUnit();
    }

    public FunctionBatteryInfoBean getLowest_temperature_bean() {
        if (lowest_temperature_bean == null) {
            lowest_temperature_bean = new FunctionBatteryInfoBean();
            lowest_temperature_bean.setUnit(temperatureUnit);
        }
        return lowest_temperature_bean;
    }

    public void setLowest_temperature_bean(FunctionBatteryInfoBean lowest_temperature_bean) {
        this.lowest_temperature_bean = lowest_temperature_bean;
    }

    public String getVoltage_spacing() {
        String result = "";
        try {
            // TextUtils.isEmpty is true for null or "", so a missing extreme yields "". With max
            // "4.1523", min "3.2" and unit "V", the difference is rounded half-up to 4 decimals
            // and gives "0.9523 V". Unparsable text, or "NaN", whose NaN difference the BigDecimal
            // constructor rejects, throws NumberFormatException; it is caught, logged, and "" is
            // returned.
            if (!TextUtils.isEmpty(maxVoltage) && !TextUtils.isEmpty(minVoltage)) {
                double spac = Double.parseDouble(maxVoltage) - Double.parseDouble(minVoltage);
                BigDecimal b = new BigDecimal(spac);
                double f = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                result = f + "";
                result = result + " " + voltageUnit;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getTemperature_spacing() {
        String result = "";
        try {
            // Same steps as getVoltage_spacing, applied to the temperature strings and
            // temperatureUnit.
            if (!TextUtils.isEmpty(maxTemperature) && !TextUtils.isEmpty(minTemperature)) {
                double spac = Double.parseDouble(maxTemperature) - Double.parseDouble(minTemperature);
                BigDecimal b = new BigDecimal(spac);
                double f = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                result = f + "";
                result = result + " " + temperatureUnit;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
