package com.renvenix.x431pro.module.tools.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * One built-in tool: its icon and title, and the app (package and activity class) that runs it.
 */
public class ReportHistoryItem extends BaseBean {
	private static final long serialVersionUID = 1L;

	private int imageResid;
	private int titleResid;
	private String pkgeName;
	private String clsName;

	public int getImageResid() {
		return imageResid;
	}

	public void setImageResid(int imageResid) {
		this.imageResid = imageResid;
	}

	public int getTitleResid() {
		return titleResid;
	}

	public void setTitleResid(int titleResid) {
		this.titleResid = titleResid;
	}

	public String getPkgeName() {
		return pkgeName;
	}

	public void setPkgeName(String pkgeName) {
		this.pkgeName = pkgeName;
	}

	public String getClsName() {
		return clsName;
	}

	public void setClsName(String clsName) {
		this.clsName = clsName;
	}
}
