package com.renvenix.diagnosemodule.bean;

/**
 * One data stream item of the engine; "" when it has no unit.
 */
public class BasicDataStreamBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String unit = "";
	private String title = "";
	private String value = "";

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/** The item's name, such as "Engine speed". */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The item's value as the engine gives it, such as "750". */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
