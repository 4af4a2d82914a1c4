package com.renvenix.x431pro.module.systemcode;

/**
 * One installed version of a vehicle software package as the screens show it: the version
 * number, the languages it holds and, once read from its notes file, the notes' title and text.
 */
public class CarSoftwareVersion {
	private String version;
	/** The languages the version holds, such as "CN,EN". */
	private String language;
	private String iniTitle;
	private String iniText;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getIniTitle() {
		return iniTitle;
	}

	public void setIniTitle(String iniTitle) {
		this.iniTitle = iniTitle;
	}

	public String getIniText() {
		return iniText;
	}

	public void setIniText(String iniText) {
		this.iniText = iniText;
	}
}
