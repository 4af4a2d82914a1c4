package com.renvenix.x431pro.module.config.model;

/**
 * Where the back-end's address list is fetched from, in which language and for which country.
 */
public class ConfigRequest {
	private String configurl;
	private String configlan;
	private String country_id;

	public String getConfigurl() {
		return configurl;
	}

	public void setConfigurl(String configurl) {
		this.configurl = configurl;
	}

	public String getConfiglan() {
		return configlan;
	}

	public void setConfiglan(String configlan) {
		this.configlan = configlan;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}
}
