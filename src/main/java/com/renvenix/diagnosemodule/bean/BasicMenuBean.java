/*
 * Holds one menu entry's id, title, position, and help and selection flags as plain fields with
 * getters and setters.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicMenuBean extends BasicBean {
    /**
     * Both flags are strings that start empty rather than null, so callers compare text, not
     * booleans.
     */
    String hasHelp = "";//是否有help
    String hadChoiced = "";//是否已经选中
    String id; //ID
    /**
     * Position starts at -1 and stays there until setPos is called, so -1 can mark an entry whose
     * position was never set.
     */
    int pos = -1;//在菜单中的位置
    String title;// 名称
    
    public String getHadChoiced() {
        return hadChoiced;
    }
    
    public String getHasHelp() {
        return hasHelp;
    }
    
    public String getId() {
        return id;
    }
    
    public int getPos() {
        return pos;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setHadChoiced(String hadChoiced_) {
        hadChoiced = hadChoiced_;
    }
    
    public void setHasHelp(String hasHelp_) {
        hasHelp = hasHelp_;
    }
    
    public void setId(String id_) {
        id = id_;
    }
    
    public void setPos(int pos_) {
        pos = pos_;
    }
    
    public void setTitle(String title_) {
        title = title_;
    }
    
}
