/*
 * Groups one scanned system's name with its fault codes and the codes still to be looked up
 * online, plus two flags that only have getters.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A vehicle system scanned by the engine, with its fault codes and the codes still to be looked up online.
 */
public class BasicSystemStatusBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String systemName;
	/**
	 * Starts empty rather than null, and the getter returns this same list, so codes added through
	 * it land here.
	 */
	private ArrayList<BasicFaultCodeBean> systemFaultCodeBean = new ArrayList<BasicFaultCodeBean>();
	private boolean faultCodeOnline;
	private ArrayList<BasicOnlineCodeLib> onlineFaultCodeList = new ArrayList<BasicOnlineCodeLib>();
	private boolean isNew;

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public ArrayList<BasicFaultCodeBean> getSystemFaultCodeBean() {
		return systemFaultCodeBean;
	}

	/**
	 * Stores the caller's list itself, so the caller's later changes show here; passing null makes
	 * the getter return null.
	 */
	public void setSystemFaultCodeBean(ArrayList<BasicFaultCodeBean> systemFaultCodeBean) {
		this.systemFaultCodeBean = systemFaultCodeBean;
	}

	public boolean isFaultCodeOnline() {
		return faultCodeOnline;
	}

	public ArrayList<BasicOnlineCodeLib> getOnlineFaultCodeList() {
		return onlineFaultCodeList;
	}

	public boolean getIsNew() {
		return isNew;
	}
}
