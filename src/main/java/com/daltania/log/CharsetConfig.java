package com.daltania.log;

/**
 * 
 * 字符编码，可自定义，否则默认UTF-8
 */
public final class CharsetConfig {

	/**
	 * 初始化字符编码，可自定义，否则默认UTF-8
	 */
	public static final String charset = System.getProperty("daltania_charset", "UTF-8");

}
