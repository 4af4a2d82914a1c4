/*
 * Groups a screen title with two lists, one of FunctionDataBean and one of FunctionInfoDataBean.
 * The getters hand out the live lists, so callers can fill them in place, while the setters swap
 * in whole lists.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

public class FunctionMainUiDataBean extends FunctionBasicBean {

    /**
     * Both lists start empty, so the getters return a non-null list unless a setter has stored
     * null.
     */
    private ArrayList<FunctionDataBean> functionDataBeanArrayList = new ArrayList<FunctionDataBean>();
    private ArrayList<FunctionInfoDataBean> functionInfoDataBeanArrayList = new ArrayList<FunctionInfoDataBean>();
    private String title;

    public ArrayList<FunctionDataBean> getFunctionDataBeanArrayList() {
        return functionDataBeanArrayList;
    }

    public ArrayList<FunctionInfoDataBean> getFunctionInfoDataBeanArrayList() {
        return functionInfoDataBeanArrayList;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up here.
     */
    public void setFunctionDataBeanArrayList(ArrayList<FunctionDataBean> FunctionInfoDataBeanArrayList) {
        this.functionDataBeanArrayList = FunctionInfoDataBeanArrayList;
    }

    public void setFunctionInfoDataBeanArrayList(ArrayList<FunctionInfoDataBean> functionInfoDataBeanArrayList) {
        this.functionInfoDataBeanArrayList = functionInfoDataBeanArrayList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
