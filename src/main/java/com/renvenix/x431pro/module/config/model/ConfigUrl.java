package com.renvenix.x431pro.module.config.model;

import java.io.Serializable;

/**
 * One entry of the back-end's address list: the key a service is known by and its address.
 */
public class ConfigUrl implements Serializable {
	private String key;
	private String url;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
