package com.renvenix.x431pro.module.area.model;

import java.io.Serializable;

/**
 * A province or city as the back-end lists it: the name to show and its codes (ncode country,
 * pcode province, ccode city).
 */
public class AreaItem implements Serializable {
	private String display;
	private String ncode;
	private String pcode;
	private String ccode;

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getNcode() {
		return ncode;
	}

	public void setNcode(String ncode) {
		this.ncode = ncode;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getCcode() {
		return ccode;
	}

	public void setCcode(String ccode) {
		this.ccode = ccode;
	}
}
