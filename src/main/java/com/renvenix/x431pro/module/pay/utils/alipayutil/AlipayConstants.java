/*
 * Holds one private string constant, ALIPAY_KEY, and nothing else.
 */
package com.renvenix.x431pro.module.pay.utils.alipayutil;

public class AlipayConstants {
    private static final String ALIPAY_KEY = "a";
}
