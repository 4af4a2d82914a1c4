package com.renvenix.x431pro.utils.diagnose;

import java.util.Map;

/**
 * 参数及值的回调接口。
 */
public interface ParamsCallback {
    /**
     * 返回参数值。
     *
     * @param value Map，Key为参数名称，Value为参数值。
     */
    void onParams(Map<String, String> value);

    /**
     * 完成时调用。
     */
    void onComplete();
}
