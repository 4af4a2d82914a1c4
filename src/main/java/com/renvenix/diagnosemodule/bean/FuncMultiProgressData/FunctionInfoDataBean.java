/*
 * Holds one labelled reading as a name, a value and a unit, plus a text id, a type number and a
 * null-bean flag, all set through plain setters. getReportName and getValueAndUnit build display
 * strings from the stored fields, and isValueEmpty decides whether the value counts as missing,
 * treating the placeholder dash string as empty.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.text.TextUtils;

public class FunctionInfoDataBean extends FunctionBasicBean {

    /**
     * Placeholder shown when there is no value; isValueEmpty treats it the same as an empty or
     * blank value.
     */
    public static final String NULL_VALUE= "--";

    private String name;
    private String value;
    private String unit;
    private String txt_id;
    private int funType;
    private boolean isNullBean;

    public int getFunType() {
        return funType;
    }

    public String getName() {
        return name;
    }

    public String getReportName() {
        // String concatenation turns a null name into the text "null:".
        return name + ":";
    }

    public String getTxt_id() {
        return txt_id;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public String getValueAndUnit() {
        // A null part is rendered as the text null, so value "12" with unit null gives "12 null".
        return value + " " + unit;
    }

    public boolean isNullBean() {
        return isNullBean;
    }

    public boolean isValueEmpty() {
        // TextUtils.isEmpty runs first so trim() is never called on null; "  " is empty only
        // through the trim check.
        return TextUtils.isEmpty(value) ||
                NULL_VALUE.equals(value) || TextUtils.isEmpty(value.trim());
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNullBean(boolean nullBean) {
        isNullBean = nullBean;
    }

    public void setTxt_id(String txt_id) {
        this.txt_id = txt_id;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
