package com.renvenix.x431pro.module.systemcode;

import java.io.Serializable;

/**
 * The payload of a DataResult, as the back-end's "data" object; no caller reads a field of it yet.
 */
public class ResultData implements Serializable {
	private static final long serialVersionUID = 1;
}
