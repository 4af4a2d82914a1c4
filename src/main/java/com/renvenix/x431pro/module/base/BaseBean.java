package com.renvenix.x431pro.module.base;

import java.io.Serializable;

/**
 * Base of the plain data beans the screens pass around and keep.
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1;
}
