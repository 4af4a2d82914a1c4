/*
 * Wraps the maintenance service account answer: the CyUserResult sits in one field whose name
 * starts with get, so its accessors read getGetCyUserResult.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * The answer to the maintenance service account request.
 */
public class CyUserResponse extends BaseBean {
	private static final long serialVersionUID = 1L;

	private CyUserResult getCyUserResult;

	public CyUserResult getGetCyUserResult() {
		return getCyUserResult;
	}

	public void setGetCyUserResult(CyUserResult getCyUserResult) {
		this.getCyUserResult = getCyUserResult;
	}
}
