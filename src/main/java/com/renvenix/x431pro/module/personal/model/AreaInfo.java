package com.renvenix.x431pro.module.personal.model;

import java.io.Serializable;

/**
 * A country as the back-end lists it: the name to show and its code.
 */
public class AreaInfo implements Serializable {
	private String display;
	private String ncode;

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
}
