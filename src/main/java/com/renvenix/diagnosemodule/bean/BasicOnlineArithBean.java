package com.renvenix.diagnosemodule.bean;

/**
 * The engine's request for an online calculation, handed on in a bundle to the screen that runs it.
 */
public class BasicOnlineArithBean extends BasicBean {
	private static final long serialVersionUID = 1L;
}
