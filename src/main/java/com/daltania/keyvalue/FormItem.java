package com.daltania.keyvalue;

import java.io.Serializable;

/**
 * One item of an HTTP form or body: its type ("text", "file", "byteArr"...), its name and its value
 * (a String, File or byte array).
 */
public final class FormItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String type;

	private final String name;

	private final Object value;

	public FormItem(final String type, final String name, final Object value) {
		this.type = type;
		this.name = name;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
