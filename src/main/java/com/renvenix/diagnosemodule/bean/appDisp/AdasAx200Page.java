/*
 * Mutable holder for one page record, which AppDisplayData.fromJson builds through JsonMapper from
 * the JSON text under a "P1" or "P2" key; it only stores and returns values and checks nothing.
 */
package com.renvenix.diagnosemodule.bean.appDisp;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public class AdasAx200Page extends BasicBean{
    /**
     * The getter and setter pass this list reference through unchanged, so the caller and this
     * object share the same list.
     */
    private List<String> p_tarid;
    private String p_tlt;
    private String p_txt;
    private int p_type;
    private int p_value;

    public List<String> getP_tarid() {
        return p_tarid;
    }

    public String getP_tlt() {
        return p_tlt;
    }

    public String getP_txt() {
        return p_txt;
    }

    public int getP_type() {
        return p_type;
    }

    public int getP_value() {
        return p_value;
    }

    public void setP_tarid(List<String> p_tarid) {
        this.p_tarid = p_tarid;
    }

    public void setP_tlt(String p_tlt) {
        this.p_tlt = p_tlt;
    }

    public void setP_txt(String p_txt) {
        this.p_txt = p_txt;
    }

    public void setP_type(int p_type) {
        this.p_type = p_type;
    }

    public void setP_value(int p_value) {
        this.p_value = p_value;
    }
}
