package com.renvenix.x431pro.module.soft.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The back-end's answer on a product's free software: how many pieces the device may still take,
 * and the software it may take them from.
 */
public class SoftVersionDetailResult extends BaseResponse {
	private int allowSelectSoftSize;
	private List<SoftInfo> diagSoftVersionDetailLanDTOList;

	public int getAllowSelectSoftSize() {
		return allowSelectSoftSize;
	}

	public void setAllowSelectSoftSize(int allowSelectSoftSize) {
		this.allowSelectSoftSize = allowSelectSoftSize;
	}

	public List<SoftInfo> getDiagSoftVersionDetailLanDTOList() {
		return diagSoftVersionDetailLanDTOList;
	}

	public void setDiagSoftVersionDetailLanDTOList(List<SoftInfo> diagSoftVersionDetailLanDTOList) {
		this.diagSoftVersionDetailLanDTOList = diagSoftVersionDetailLanDTOList;
	}
}
