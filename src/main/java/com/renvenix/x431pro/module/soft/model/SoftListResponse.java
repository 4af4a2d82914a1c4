package com.renvenix.x431pro.module.soft.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The back-end's answer with a list of software packages. Code -1 means the user is not signed
 * in.
 */
public class SoftListResponse extends BaseResponse {
	private List<SoftItem> x431PadSoftList;

	public List<SoftItem> getX431PadSoftList() {
		return x431PadSoftList;
	}

	public void setX431PadSoftList(List<SoftItem> x431PadSoftList) {
		this.x431PadSoftList = x431PadSoftList;
	}
}
