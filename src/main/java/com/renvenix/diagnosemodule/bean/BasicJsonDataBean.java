/*
 * Carries one JSON text string, which is set and read back unchanged with no parsing.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicJsonDataBean extends BasicBean {
    
    private String  strJson;
    
    public String getStrJson()
    {
        return strJson;
    }
    
    public void setStrJson(String strJson_)
    {
        strJson = strJson_;
    }
}
