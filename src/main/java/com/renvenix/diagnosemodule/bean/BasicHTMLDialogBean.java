package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * An HTML page the engine asks to show: its title, the button type (2 local file, 3 web address,
 * below 2 inline HTML) and the HTML parts or the address.
 */
public class BasicHTMLDialogBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String strTitle;
	private int btnType;
	private ArrayList<String> arrayListContext = new ArrayList<String>();

	public String getStrTitle() {
		return strTitle;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public int getBtnType() {
		return btnType;
	}

	public void setBtnType(int btnType) {
		this.btnType = btnType;
	}

	public ArrayList<String> getArrayListContext() {
		return arrayListContext;
	}
}
