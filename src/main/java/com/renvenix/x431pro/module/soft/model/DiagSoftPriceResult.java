package com.renvenix.x431pro.module.soft.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The back-end's answer with a software's prices for a device. Code 750 means it has no price.
 */
public class DiagSoftPriceResult extends BaseResponse {
	private List<DiagSoftPrice> diagSoftPriceList;

	public List<DiagSoftPrice> getDiagSoftPriceList() {
		return diagSoftPriceList;
	}

	public void setDiagSoftPriceList(List<DiagSoftPrice> diagSoftPriceList) {
		this.diagSoftPriceList = diagSoftPriceList;
	}
}
