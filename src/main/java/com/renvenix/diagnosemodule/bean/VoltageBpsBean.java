/*
 * Holds a pin index with a title and a value, both strings stored as given.
 */
package com.renvenix.diagnosemodule.bean;

public class VoltageBpsBean extends BasicBean {
    private int     pinIndex;
    private String  title;
    /**
     * The value stays text; no parsing or unit handling happens here.
     */
    private String value ;
    
    public int getPinIndex() {
        return pinIndex;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setPinIndex(int pinIndex_) {
        pinIndex = pinIndex_;
    }
    
    public void setTitle(String adaptText_) {
        title = adaptText_;
    }
    
    public void setValue(String adaptativeValue_) {
        value = adaptativeValue_;
    }

}
