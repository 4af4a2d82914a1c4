package com.renvenix.x431pro.module.banner.model;

import java.io.Serializable;

/**
 * One banner of the home screen: the address of its wide picture.
 */
public class BannerItem implements Serializable {
	private String horizontal_url;

	public String getHorizontal_url() {
		return horizontal_url;
	}

	public void setHorizontal_url(String horizontal_url) {
		this.horizontal_url = horizontal_url;
	}
}
