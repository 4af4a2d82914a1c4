/*
 * Holds a list of fault-code beans plus a separate count. The list starts empty and is returned
 * live by getFunctionDTCArrayList, which is its only accessor.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;

public class FunctionDTCInfoBean extends FunctionBasicBean {

    private ArrayList<BasicFaultCodeBean> functionDataBeanArrayList=new ArrayList<>();
    /**
     * Set independently of the list, so it may differ from the list's size.
     */
    private int cnts;

    public int getCnts() {
        return cnts;
    }

    public void setCnts(int cnts) {
        this.cnts = cnts;
    }

    public ArrayList<BasicFaultCodeBean> getFunctionDTCArrayList() {
        return functionDataBeanArrayList;
    }
}
