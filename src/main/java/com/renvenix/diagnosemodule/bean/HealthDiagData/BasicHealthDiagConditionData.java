/*
 * Pairs a sequence number with a list of data-stream entries.
 */
package com.renvenix.diagnosemodule.bean.HealthDiagData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

public class BasicHealthDiagConditionData extends BasicBean {

    private int dataSN;
    /**
     * There is no setter, so this list is filled only through the one that getArrDs returns.
     */
    private ArrayList<BasicHealthDiagConditionDataStreamBean> arrDs = new ArrayList<BasicHealthDiagConditionDataStreamBean>();

    public ArrayList<BasicHealthDiagConditionDataStreamBean> getArrDs() {
        return arrDs;
    }

    public int getDataSN() {
        return dataSN;
    }

    public void setDataSN(int dataSN) {
        this.dataSN = dataSN;
    }
}
