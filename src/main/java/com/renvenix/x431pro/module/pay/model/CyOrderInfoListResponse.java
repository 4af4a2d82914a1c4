/*
 * Wraps one CyOrderInfoListResult on top of BaseBean; the getter returns null until the setter is
 * called.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * The answer to the maintenance service order list request.
 */
public class CyOrderInfoListResponse extends BaseBean {
	/**
	 * Fixed so that serialized copies stay compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	private CyOrderInfoListResult cyOrderInfoListResult;

	public CyOrderInfoListResult getCyOrderInfoListResult() {
		return cyOrderInfoListResult;
	}

	public void setCyOrderInfoListResult(CyOrderInfoListResult cyOrderInfoListResult) {
		this.cyOrderInfoListResult = cyOrderInfoListResult;
	}
}
