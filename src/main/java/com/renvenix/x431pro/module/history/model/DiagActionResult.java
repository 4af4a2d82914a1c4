package com.renvenix.x431pro.module.history.model;

import java.io.Serializable;

/**
 * An action test kept in a diagnosis record: the test's name and its result.
 */
public class DiagActionResult implements Serializable {
	private String name;
	private String result;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
