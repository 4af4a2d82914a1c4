/*
 * Result object that carries one ResultData payload on top of whatever BaseResult holds, through a
 * plain getter and setter.
 */
package com.renvenix.x431pro.module.systemcode;

import com.renvenix.x431pro.module.base.BaseResult;

/**
 * 结果实体类
 */
public class DataResult extends BaseResult {

    private static final long serialVersionUID = 823295161729937751L;
    private ResultData data;

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }
}
