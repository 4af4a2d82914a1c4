/*
 * Pairs a task id, kept as a String, with an enabled flag that defaults to false until set.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

public class FunctionEnableBean extends FunctionBasicBean {
    private String task_id;
    private boolean enabled;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
