/*
 * Groups a list of path strings with one local menu string, each with a getter and setter.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicMultFileDownLoadBean extends BasicBean {
    /**
     * Starts as an empty list, so getArrPath is non-null unless setArrPath passes null; the setter
     * keeps the caller's list itself, so later changes to it show here.
     */
    private ArrayList<String> arrPath = new ArrayList<String>();
    private String localMenu;
    
    public BasicMultFileDownLoadBean() {
    }
    
    public ArrayList<String> getArrPath() {
        return arrPath;
    }
    
    public String getLocalMenu() {
        return localMenu;
    }
    
    public void setArrPath(ArrayList<String> arrPath) {
        this.arrPath = arrPath;
    }
    
    public void setLocalMenu(String localMenu_) {
        localMenu = localMenu_;
    }
}
