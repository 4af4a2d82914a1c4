package com.renvenix.diagnosemodule.bean;

/**
 * A data item of the engine's JL data stream packets, handed on in a bundle.
 */
public class BasicJLDatastreamBean extends BasicBean {
	private static final long serialVersionUID = 1L;
}
