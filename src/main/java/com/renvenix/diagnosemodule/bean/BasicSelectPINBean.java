/*
 * Holds a title, context text, a resistance switch and a list of pin data.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicSelectPINBean extends BasicBean {
    private String context;
    private int resistance = 0;//0:不启用电阻 1:启用电阻
    private String title;
    /**
     * No setter exists; callers fill this list through getArrPinData, which returns the live list.
     */
    ArrayList<BasicPinData> arrPinData = new ArrayList<BasicPinData>();

    public ArrayList<BasicPinData> getArrPinData() {
        return arrPinData;
    }

    public String getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }
    
    /**
     * Only the value 1 enables resistance; 0 and any other value read as disabled.
     */
    public boolean isEndableResistance()
    {
        return resistance == 1 ? true : false;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * @param resistance 0:不启用电阻 1:启用电阻
     */
    public void setResistance( int resistance )
    {
        this.resistance = resistance;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
}
