package com.renvenix.x431pro.module.banner.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The back-end's answer with the home screen's banners.
 */
public class BannerResult extends BaseResponse {
	private List<BannerItem> data;

	/**
	 * True when the back-end answered with code 0.
	 */
	public boolean isSuccess() {
		return getCode() == 0;
	}

	public List<BannerItem> getData() {
		return data;
	}

	public void setData(List<BannerItem> data) {
		this.data = data;
	}
}
