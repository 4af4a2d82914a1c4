package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * One input field of an engine input screen; type "1" picks from the choice list.
 */
public class BasicInputBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String title;
	private String prefix;
	private boolean canEdit;
	private int position;
	private String inputType;
	private ArrayList<String> choiceData = new ArrayList<String>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The value the field starts with. */
	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public ArrayList<String> getChoiceData() {
		return choiceData;
	}
}
