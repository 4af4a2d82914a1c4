package com.renvenix.diagnosemodule.bean;

/**
 * A fault code the engine asks to be looked up in the online code library; ids are hex text.
 */
public class BasicOnlineCodeLib extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String softID;
	private String systemID;
	private String codeID;
	private String smallCode;
	private String codeStatusID;
	private String helpID;
	private int helpType;

	public String getSoftID() {
		return softID;
	}

	public void setSoftID(String softID) {
		this.softID = softID;
	}

	public void setSystemID(String systemID) {
		this.systemID = systemID;
	}

	public String getCodeID() {
		return codeID;
	}

	public void setCodeID(String codeID) {
		this.codeID = codeID;
	}

	public void setSmallCode(String smallCode) {
		this.smallCode = smallCode;
	}

	public void setCodeStatusID(String codeStatusID) {
		this.codeStatusID = codeStatusID;
	}

	public void setHelpID(String helpID) {
		this.helpID = helpID;
	}

	public void setHelpType(int helpType) {
		this.helpType = helpType;
	}
}
