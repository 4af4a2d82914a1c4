package com.renvenix.x431pro.module.base;

/**
 * Base of the results a back-end answer is mapped to: code 0 is success, msg tells why not.
 */
public class BaseResult extends BaseResponse {
	private static final long serialVersionUID = 1;
}
