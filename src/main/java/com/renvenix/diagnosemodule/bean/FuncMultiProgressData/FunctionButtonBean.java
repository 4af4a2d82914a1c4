/*
 * Carries one button entry with its name, lvl, task_id and txt_id; the int fields default to 0 and
 * name to null until set.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

public class FunctionButtonBean extends FunctionBasicBean {
    private int lvl;
    private String name;
    private int task_id;
    private int txt_id;

    public int getLvl() {
        return lvl;
    }

    public void setLvl(int lvl) {
        this.lvl = lvl;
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

    public int getTxt_id() {
        return txt_id;
    }

    public void setTxt_id(int txt_id) {
        this.txt_id = txt_id;
    }
}
