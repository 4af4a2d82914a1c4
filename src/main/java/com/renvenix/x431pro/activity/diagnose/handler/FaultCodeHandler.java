package com.renvenix.x431pro.activity.diagnose.handler;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.util.ArrayList;

/**
 * The open fault code page, which takes the engine's newer fault codes in place of its own.
 */
public interface FaultCodeHandler {
	/**
	 * Shows the systems' fault codes in place of those shown; hasNew tells that the engine found
	 * codes the page did not have.
	 */
	void refreshFaultCodes(ArrayList<BasicSystemStatusBean> systems, boolean hasNew);
}
