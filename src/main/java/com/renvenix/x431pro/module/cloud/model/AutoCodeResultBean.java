/*
 * Response wrapper that carries one AutoCodeResult, alongside whatever result fields it inherits
 * from BaseResult.
 */
package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseResult;

public class AutoCodeResultBean extends BaseResult {
    private AutoCodeResult ctAutoCodeResult;


    public AutoCodeResult getCtAutoCodeResult() {
        return ctAutoCodeResult;
    }

    public void setCtAutoCodeResult(AutoCodeResult ctAutoCodeResult) {
        this.ctAutoCodeResult = ctAutoCodeResult;
    }
}
