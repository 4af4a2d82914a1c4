/*
 * Describes one system's DTC result as a system id, a software name, a count and a list of
 * FunctionOnlineDTCBean entries. The count and the list are separate fields set on their own.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

public class FunctionOnlineDTC extends FunctionBasicBean {

    private String sysid;
    private String softName;
    /**
     * Starts at 0 and is set only through setCnts, so setDtcs leaves it unchanged and it need not
     * equal dtcs.size().
     */
    private int cnts = 0;

    /**
     * Starts empty; getDtcs returns this same list, so callers may add entries to it directly.
     */
    private ArrayList<FunctionOnlineDTCBean> dtcs = new ArrayList<FunctionOnlineDTCBean>();

    public int getCnts() {
        return cnts;
    }

    public ArrayList<FunctionOnlineDTCBean> getDtcs() {
        return dtcs;
    }

    public String getSoftName() {
        return softName;
    }

    public String getSysid() {
        return sysid;
    }


    public void setCnts(int cnts) {
        this.cnts = cnts;
    }

    public void setDtcs(ArrayList<FunctionOnlineDTCBean> dtcs) {
        this.dtcs = dtcs;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }
}
