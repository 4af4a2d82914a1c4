package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * A node of a tree in a component group: its title, attribute bits and whether it is expanded.
 */
public class BasicMultiPageTreeBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	/** Attribute bit 3: the node has children. */
	public static final int STDD_CTREE_CHLD = 0x08;

	private String title;
	private int nodeAttribute;
	private boolean ifExpand;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNodeAttribute() {
		return nodeAttribute;
	}

	public boolean isIfExpand() {
		return ifExpand;
	}

	public void setIfExpand(boolean ifExpand) {
		this.ifExpand = ifExpand;
	}
}
