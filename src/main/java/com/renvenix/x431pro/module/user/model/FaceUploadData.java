package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

/**
 * Where the back-end keeps the user's avatar picture.
 */
public class FaceUploadData implements Serializable {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
