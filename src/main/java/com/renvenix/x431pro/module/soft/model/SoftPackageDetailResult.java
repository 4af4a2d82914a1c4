package com.renvenix.x431pro.module.soft.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The back-end's answer with the software a bundle offers to choose from.
 */
public class SoftPackageDetailResult extends BaseResponse {
	private List<SoftOrderItem> packageDetailList;

	public List<SoftOrderItem> getPackageDetailList() {
		return packageDetailList;
	}

	public void setPackageDetailList(List<SoftOrderItem> packageDetailList) {
		this.packageDetailList = packageDetailList;
	}
}
