/*
 * Describes one function entry by text id, name, task id and function type, with an enable flag.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

public class FunctionDataBean extends FunctionBasicBean {
    /**
     * Kept as a String here, whereas the button bean stores its txt_id as an int.
     */
    private String txt_id;
    private String name;
    /**
     * Defaults to true, so an entry counts as enabled unless setEnable(false) is called.
     */
    private boolean enable=true;
    private int task_id;
    private int funType;

    public int getFunType() {
        return funType;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public String getTxt_id() {
        return txt_id;
    }

    public void setTxt_id(String txt_id) {
        this.txt_id = txt_id;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }
}
