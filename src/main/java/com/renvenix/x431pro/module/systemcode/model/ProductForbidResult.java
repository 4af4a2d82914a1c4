/*
 * Holds the back-end's forbidden-product entries as ForbidProduct items, whose flag tells whether
 * each connector is forbidden or released again.
 */
package com.renvenix.x431pro.module.systemcode.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The back-end's list of forbidden products for a connector (code 0 is success).
 */
public class ProductForbidResult extends BaseResponse {
	private List<ForbidProduct> sysPdtForbitBlackList;

	/**
	 * JsonIgnore keeps this derived check out of JSON mapping, so Jackson neither writes nor
	 * expects a success property.
	 */
	@JsonIgnore
	public boolean isSuccess() {
		return getCode() == 0;
	}

	public List<ForbidProduct> getSysPdtForbitBlackList() {
		return sysPdtForbitBlackList;
	}

	public void setSysPdtForbitBlackList(List<ForbidProduct> sysPdtForbitBlackList) {
		this.sysPdtForbitBlackList = sysPdtForbitBlackList;
	}
}
