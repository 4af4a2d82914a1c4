package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

/**
 * Base of every bean the diagnosis engine's data is turned into; serializable so that screens can
 * receive the beans in their argument bundles.
 */
public class BasicBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
