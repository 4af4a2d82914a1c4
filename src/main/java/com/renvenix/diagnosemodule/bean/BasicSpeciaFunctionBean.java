/*
 * Keeps a title, model, scale text and check flag, and can read the scale as an integer.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicSpeciaFunctionBean extends BasicBean {
    boolean check = false;
    String model;
    String scale;
    String title;

    public BasicSpeciaFunctionBean() {
    }
    
    /**
     * Parses the scale on every call and throws NumberFormatException if it is null or not a whole
     * number; e.g. "5" gives 5, but "5.0" throws.
     */
    public int getIntScale() {
        return Integer.parseInt( scale );
    }
    
    public String getModel() {
        return model;
    }
    
    public String getScale() {
        return scale;
    }
    
    public String getTitle() {
        return title;
    }
    
    public boolean isCheck() {
        return check;
    }
    
    public void setCheck(boolean check_) {
        check = check_;
    }
    
    public void setModel(String model_) {
        model = model_;
    }
    
    public void setScale(String scale_) {
        scale = scale_;
    }
    
    public void setTitle(String title_) {
        title = title_;
    }
    
}
