/*
 * Wraps the answer that OrderRequester.cancelOrder returns; whether the cancel worked is the code
 * in cyResult, which stays null until set.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * The answer to the cancel order request.
 */
public class ResultResponse extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ResultInfo cyResult;

	public ResultInfo getCyResult() {
		return cyResult;
	}

	public void setCyResult(ResultInfo cyResult) {
		this.cyResult = cyResult;
	}
}
