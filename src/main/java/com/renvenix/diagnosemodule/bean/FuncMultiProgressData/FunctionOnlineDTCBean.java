/*
 * Carries one DTC entry as string ids for its code, help text and status, a short code string, and
 * a flag for whether freeze data is present. Each field is set and read through its own plain
 * setter and getter, with no checks or derived values.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

public class FunctionOnlineDTCBean extends FunctionBasicBean {

    private String codeID;
    private String helpID;
    private String statusID;
    /**
     * Stays false unless setHasFreeze(true) is called.
     */
    private boolean hasFreeze = false;
    private String smallCode;


    public String getCodeID() {
        return codeID;
    }

    public String getHelpID() {
        return helpID;
    }

    public String getSmallCode() {
        return smallCode;
    }

    public String getStatusID() {
        return statusID;
    }

    public boolean isHasFreeze() {
        return hasFreeze;
    }

    public void setCodeID(String codeID) {
        this.codeID = codeID;
    }

    public void setHasFreeze(boolean hasFreeze) {
        this.hasFreeze = hasFreeze;
    }

    public void setHelpID(String helpID) {
        this.helpID = helpID;
    }

    public void setSmallCode(String smallCode) {
        this.smallCode = smallCode;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

}
