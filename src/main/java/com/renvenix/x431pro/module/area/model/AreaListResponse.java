package com.renvenix.x431pro.module.area.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The back-end's answer with the cities of a province.
 */
public class AreaListResponse extends BaseResponse {
	private List<AreaItem> data;

	public List<AreaItem> getData() {
		return data;
	}

	public void setData(List<AreaItem> data) {
		this.data = data;
	}
}
