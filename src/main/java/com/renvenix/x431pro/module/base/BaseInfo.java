package com.renvenix.x431pro.module.base;

import java.io.Serializable;

/**
 * Base of the models the back-end's answers are mapped to.
 */
public class BaseInfo implements Serializable {
	private static final long serialVersionUID = 1;
}
