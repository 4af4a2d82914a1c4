/*
 * Holds a system code and its effective date as strings, stored and returned unchanged by the
 * setters and getters.
 */
package com.renvenix.x431pro.module.systemcode;

import com.renvenix.x431pro.module.base.BaseResult;

/**
 * @Description: 系统码及其生效日期的结果
 */
public final class SystemCodeResult extends BaseResult {

    private String effectDate;
    private String systemCode;

    public final String getEffectDate() {
        return this.effectDate;
    }

    public final String getSystemCode() {
        return this.systemCode;
    }

    public final void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public final void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    @Override
    public final String toString() {
        return "SystemCodeResult{systemCode='" + this.systemCode + '\'' + ", effectDate='" + this.effectDate + '\'' + '}';
    }
}
