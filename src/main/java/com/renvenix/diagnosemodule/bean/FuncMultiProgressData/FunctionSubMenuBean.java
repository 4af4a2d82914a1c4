/*
 * Bundles a list of FunctionDataBean and a list of FunctionButtonBean with an integer level. The
 * getters return the live lists for in-place filling, and the setters replace them with whole
 * lists.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

public class FunctionSubMenuBean extends FunctionBasicBean {

    /**
     * Both lists start empty, so the getters do not return null unless a setter stored null.
     */
    private ArrayList<FunctionDataBean> functionDataBeanArrayList = new ArrayList<FunctionDataBean>();
    private ArrayList<FunctionButtonBean> functionButtonBeanArrayList = new ArrayList<FunctionButtonBean>();
    /**
     * Defaults to 0 until setLvl is called.
     */
    private int lvl;

    public ArrayList<FunctionButtonBean> getFunctionButtonBeanArrayList() {
        return functionButtonBeanArrayList;
    }

    public ArrayList<FunctionDataBean> getFunctionDataBeanArrayList() {
        return functionDataBeanArrayList;
    }

    public int getLvl() {
        return lvl;
    }

    public void setFunctionButtonBeanArrayList(ArrayList<FunctionButtonBean> functionButtonBeanArrayList) {
        this.functionButtonBeanArrayList = functionButtonBeanArrayList;
    }

    public void setFunctionDataBeanArrayList(ArrayList<FunctionDataBean> functionDataBeanArrayList) {
        this.functionDataBeanArrayList = functionDataBeanArrayList;
    }

    public void setLvl(int lvl) {
        this.lvl = lvl;
    }
}
