/*
 * Base result object holding only the numeric response code that subclasses fill in.
 */
package com.renvenix.easydiag.model;

public class ResultBase {
	public int code;// 返回码

}
