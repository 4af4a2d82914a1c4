/*
 * Stores a software ID string, a language string and an integer version named ADASVer.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicSoftIDBean extends BasicBean {
    /**
     * Starts at -1 until set; the language starts empty, while the ID starts null.
     */
    int ADASVer = -1;
    String SoftID;
    String softLan = ""; // 语言
    
    public int getADASVer() {
        return ADASVer;
    }
    
    public String getSoftID() {
        return SoftID;
    }
    
    public String getSoftLan() {
        return softLan;
    }
    
    public void setADASVer(int ADASVer_) {
        ADASVer = ADASVer_;
    }
    
    public void setSoftID(String softID_) {
        SoftID = softID_;
    }
    
    public void setSoftLan(String softLan_) {
        softLan = softLan_;
    }
    
}
