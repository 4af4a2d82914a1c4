/*
 * Carries one reported fault code as serializable state filled through setters, with getters for
 * the code, title, context and status that a screen shows.
 */
package com.renvenix.diagnosemodule.bean;

/**
 * One fault code the engine reports: code, text, status and its help, optionally in ISO form.
 */
public class BasicFaultCodeBean extends BasicBean {
	/**
	 * Fixed serialization id, kept stable because the bean travels inside argument bundles.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String context;
	private String status;
	private String help;
	/**
	 * Starts false, and the strings start null, so a code given no help or ISO text reads as
	 * having none.
	 */
	private boolean helpIsHtml;
	private String onlineArgs;
	/**
	 * Plain int, 0 until setDtcBtnType sets it.
	 */
	private int dtcBtnType;
	private boolean showISO;
	private String titleISO;
	private String contextISO;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setHelp(String help) {
		this.help = help;
	}

	public void setHelpIsHtml(boolean helpIsHtml) {
		this.helpIsHtml = helpIsHtml;
	}

	public void setOnlineArgs(String onlineArgs) {
		this.onlineArgs = onlineArgs;
	}

	public void setDtcBtnType(int dtcBtnType) {
		this.dtcBtnType = dtcBtnType;
	}

	public void setShowISO(boolean showISO) {
		this.showISO = showISO;
	}

	public void setTitleISO(String titleISO) {
		this.titleISO = titleISO;
	}

	public void setContextISO(String contextISO) {
		this.contextISO = contextISO;
	}
}
