package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * The arguments the engine hands to a web site query, as title and value pairs.
 */
public class BasicQueryArgToWebSiteBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private ArrayList<BasicQueryWebSiteBean> queryWebSiteBean = new ArrayList<BasicQueryWebSiteBean>();

	public ArrayList<BasicQueryWebSiteBean> getQueryWebSiteBean() {
		return queryWebSiteBean;
	}
}
