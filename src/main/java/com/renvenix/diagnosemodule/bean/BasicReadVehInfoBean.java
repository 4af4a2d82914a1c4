/*
 * Pairs an integer subtype with a BasicSystemStatusBean that is stored by reference and returned
 * as set, null until setSysBean is called.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicReadVehInfoBean extends BasicBean {
    private int subType;
    private BasicSystemStatusBean sysBean;
    
    public int getSubType() {
        return subType;
    }
    
    public BasicSystemStatusBean getSysBean() {
        return sysBean;
    }
    
    public void setSubType(int subType_) {
        subType = subType_;
    }
    
    public void setSysBean(BasicSystemStatusBean sysBean_) {
        sysBean = sysBean_;
    }
}
