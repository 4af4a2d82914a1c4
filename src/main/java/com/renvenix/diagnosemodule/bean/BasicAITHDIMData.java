package com.renvenix.diagnosemodule.bean;

/**
 * A data item of the engine's AITHDIM data packets, handed on in a bundle.
 */
public class BasicAITHDIMData extends BasicBean {
	private static final long serialVersionUID = 1L;
}
