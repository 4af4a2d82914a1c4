package com.renvenix.x431pro.module.personal.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The back-end's answer with the list of countries.
 */
public class AreaListResponse extends BaseResponse {
	private List<AreaInfo> data;

	public List<AreaInfo> getData() {
		return data;
	}

	public void setData(List<AreaInfo> data) {
		this.data = data;
	}
}
